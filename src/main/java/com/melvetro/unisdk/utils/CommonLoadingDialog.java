/*
 * Builds a small untitled dialog whose content is a white rounded panel holding one ProgressBar,
 * and hands out one cached instance for each activity. getInstance returns the last built dialog
 * when its owner activity is the same object as the given context. Otherwise it builds a new
 * dialog through LoadingDialogBuilder and replaces the cache, so only the most recent dialog is
 * remembered.
 */
package com.melvetro.unisdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class CommonLoadingDialog extends Dialog{

	/**
	 * Holds only the newest dialog, so a call from a second activity overwrites it and a later
	 * call from the first activity builds a fresh one.
	 */
	private static CommonLoadingDialog curInstance;

	public CommonLoadingDialog(Context context) {
		super(context);
	}
	
	public static CommonLoadingDialog getInstance(Context context) {
		// Kept only for the activity it was built for; another caller's activity gets its own.
		if(curInstance != null && curInstance.getOwnerActivity() == context) {
			return curInstance;
		}
		CommonLoadingDialog.LoadingDialogBuilder loadingDialogBuilder = new CommonLoadingDialog.LoadingDialogBuilder(context);
		return curInstance = loadingDialogBuilder.build();
	}

	@Override
	public void show() {
		super.show();
	}

	public static final class LoadingDialogBuilder {
		private Context context;
		/**
		 * Nothing changes this flag, so every built dialog ignores the back key and outside
		 * touches, and only an explicit dismiss closes it.
		 */
		private boolean cancelable = false;
		
		public LoadingDialogBuilder(Context context) {
			this.context = context;
		}
		
		public final CommonLoadingDialog build() {
			CommonLoadingDialog loadingDialog = new CommonLoadingDialog(context);
			// Has to come before the setContentView at the end of build, because a window feature
			// cannot be requested once content is added.
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// With a transparent window background, the rounded panel's corners show instead of
			// the default dialog frame.
			loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

			loadingDialog.setCancelable(cancelable);

			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			linearLayout.setBackgroundColor(Color.WHITE);
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(Color.parseColor("#FFFFFF"));
			drawable.setCornerRadius(10);
			// setBackground replaces the plain white colour set two lines up, so what shows is
			// this drawable with a 10-pixel corner radius.
			linearLayout.setBackground(drawable);
			
			ProgressBar progressBar = new ProgressBar(context);
			// The bar is determinate and uses the platform horizontal progress drawable, and no
			// progress value is set here.
			progressBar.setIndeterminate(false);
			progressBar.setProgressDrawable(context.getResources().getDrawable(android.R.drawable.progress_horizontal));
			progressBar.setMinimumHeight(20);
			// The wrapper row lets the bar take MATCH_PARENT width inside it.
			LinearLayout linearLayout_h1 = new LinearLayout(context);
			linearLayout_h1.addView(progressBar, new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT
			));
			linearLayout.addView(linearLayout_h1);

			loadingDialog.setContentView(linearLayout);

			return loadingDialog;
		}
	}
}
