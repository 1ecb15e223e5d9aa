/*
 * Builder collects title, content, cancel visibility and a listener; create then builds a
 * titleless, non-cancelable dialog whose content is a vertical LinearLayout of title, text and a
 * row of two equal buttons. The dialog is returned unshown, so the caller must call show.
 */
package com.melvetro.unisdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice with a title, a text and two buttons: cancel on the left, confirm on the right. The
 * view tree is built in code by Builder.
 */
public class CommonDialog extends Dialog {

	/**
	 * Uses the context's default dialog theme; Builder supplies all content.
	 */
	public CommonDialog(Context context) {
		super(context);
	}

	/**
	 * KickDialogClickListener is one implementation, acting only on the right button.
	 */
	public interface OnCommonDialogClick {
		void OnLeftButtonClick();

		void OnRightButtonClick();
	}

	public static class Builder {
		private Context context;
		/**
		 * Empty defaults, so a dialog built without title or content shows blank text rather than
		 * failing.
		 */
		private String title = "";
		private String content = "";
		private int cancelVisibility = View.VISIBLE;
		/**
		 * May stay null; each click handler checks before calling it.
		 */
		private OnCommonDialogClick listener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		/**
		 * Visibility of the cancel (left) button: View.GONE leaves only the confirm button.
		 */
		public Builder hideCancelButton(int visibility) {
			// The value goes straight to setVisibility: INVISIBLE keeps the button's share of the
			// row, GONE hands the whole row to the confirm button.
			this.cancelVisibility = visibility;
			return this;
		}

		public Builder setOnCommonDialogClick(OnCommonDialogClick listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Each button closes the dialog, then tells the listener.
		 */
		public CommonDialog create() {
			// Final so the click handlers below can refer to it.
			final CommonDialog dialog = new CommonDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Only a button closes it: the notice must be read.
			dialog.setCancelable(false);

			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			// Padding and corner radius are raw pixels, so they look smaller on denser screens.
			root.setPadding(30, 20, 30, 20);
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.WHITE);
			background.setCornerRadius(15);
			root.setBackground(background);

			TextView titleView = new TextView(context);
			titleView.setText(title);
			// setTextSize with a float uses sp units.
			titleView.setTextSize(18);
			titleView.setTextColor(Color.parseColor("#FF8F15"));
			titleView.setGravity(Gravity.CENTER);
			root.addView(titleView);

			TextView contentView = new TextView(context);
			contentView.setText(content);
			contentView.setTextSize(16);
			contentView.setTextColor(Color.parseColor("#525252"));
			contentView.setPadding(0, 20, 0, 20);
			root.addView(contentView);

			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			// Width 0 with weight 1 makes the visible buttons split the row equally.
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

			Button leftButton = new Button(context);
			leftButton.setText("取消");
			leftButton.setVisibility(cancelVisibility);
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.OnLeftButtonClick();
					}
				}
			});
			buttons.addView(leftButton, buttonParams);

			Button rightButton = new Button(context);
			rightButton.setText("确定");
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.OnRightButtonClick();
					}
				}
			});
			buttons.addView(rightButton, buttonParams);
			root.addView(buttons);

			dialog.setContentView(root);
			return dialog;
		}
	}
}
