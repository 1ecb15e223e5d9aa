/*
 * Shows a URL in a WebView inside a full-screen, undimmed dialog, with an orange bar along the
 * bottom holding a back label. WebDialogBuilder.build first calls createDialog, which prepares the
 * window and measures the status bar height into topMargin. build then reads topMargin for the
 * WebView's top margin, so the page clears the status bar. The WebView client cancels on
 * certificate errors and steps back in history on load errors. WebDialog.onCreate hides the system
 * navigation bar in a way chosen by API level before the normal dialog creation runs.
 */
package com.melvetro.unisdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

/*
	全屏页面展示，视觉可观的全屏，带 title bar
*/
public final class WebDialog extends Dialog {

	public WebDialog(Context context)
	{
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// Runs for API levels 12 through 18, and KitKat and newer take the immersive branch below.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			View decorView = getWindow().getDecorView();
			int uiOptions = 8;
			decorView.setSystemUiVisibility(uiOptions);
		}
		else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			View decorView = getWindow().getDecorView();
			// In non-sticky immersive mode the navigation bar stays hidden until the user swipes
			// from an edge, and the LAYOUT flags lay content out as if the bars were absent, so it
			// does not shift when they reappear.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE;
			decorView.setSystemUiVisibility(uiOptions);

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		super.onCreate(savedInstanceState);
	}

	public static final class WebDialogBuilder {
		private Context context;
		private String url;
		private boolean cancelable = false;
		/**
		 * createDialog overwrites this whenever the window exists, so the 80 default only holds
		 * before that call, and build reads it only afterward.
		 */
		private int topMargin = 80;
		
		public WebDialogBuilder(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		private static int dpToPx(Context context, float dp) {
			float density = context.getResources().getDisplayMetrics().density;
			// Rounds to the nearest pixel, for example 15dp at density 1.5 gives 22.5, plus 0.5 is
			// 23.0, which truncates to 23.
			return (int) (dp * density + 0.5f);
		}

		private WebDialog createDialog() {
			WebDialog dlg = new WebDialog(context);
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = dlg.getWindow();

			if (window != null) {
				// 1. 隐藏状态栏
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

				// 去掉Dialog默认的padding
				window.getDecorView().setPadding(0, 0, 0, 0);

				int statusBarHeight = 0;
				Rect rect = new Rect();
				window.getDecorView().getWindowVisibleDisplayFrame(rect);
				// Before the dialog is attached and shown, this frame can report a top of 0, which
				// sends the code to the fallback below.
				statusBarHeight = rect.top;
				if (statusBarHeight == 0) { //获取失败，则查看系统配置的statusbar高度
					try {
						// Reads the platform's internal status_bar_height resource id by
						// reflection, and any failure is printed and leaves the height at 0.
						Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
						Object obj = dimenClass.newInstance();
						String height = dimenClass.getField("status_bar_height").get(obj).toString();
						int resId = Integer.parseInt(height);

						statusBarHeight = context.getResources().getDimensionPixelSize(resId);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

				// 2. Dialog占满全屏吧。虽然全屏页面不好，但作为WEB嵌入页面，反而显得纯WEB
				if (statusBarHeight == 0) {
					// 获取状态栏高度失败时topMargin取40dp
					this.topMargin = dpToPx(context, 40f);
				} else {
					this.topMargin = statusBarHeight;
				}

				// 设置遮罩层高度
				WindowManager.LayoutParams params = window.getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.MATCH_PARENT;
				params.horizontalMargin = 0f;

				// Android P 及以上允许内容延伸到短边的刘海区域
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
					params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				}
				// Lets content extend under the status bar area, while topMargin keeps the WebView
				// itself clear of it.
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.setAttributes(params);
				// A minimum size equal to the full display in pixels forces the decor view to fill
				// the screen.
				window.getDecorView().setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
				window.getDecorView().setMinimumHeight(context.getResources().getDisplayMetrics().heightPixels);

				window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
				window.setDimAmount(0); //去除Dialog黑色遮罩层，这样就看到整个UI几乎是空的吧
			}

			return dlg;
		}
		
		public final WebDialog build() {
			WebDialog dlg = createDialog();

			// 外层容器
			FrameLayout webViewLayout = new FrameLayout(context);
			webViewLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			webViewLayout.setBackgroundColor(Color.WHITE);
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(Color.parseColor("#FFFFFF"));
			webViewLayout.setBackground(drawable);
			
			// Setup the WebView
			WebView webView = new WebView(context);
			// 留出状态栏和底部操作栏
			FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
			// Sets 20dp left and right, the measured status bar height on top, and 80dp at the
			// bottom, which is 4dp taller than the 76dp bar, so the page never sits under it.
			webViewParams.setMargins(dpToPx(context, 20), topMargin, dpToPx(context, 20), dpToPx(context, 80));
			webViewParams.gravity = Gravity.TOP;
			webView.setLayoutParams(webViewParams);
			webView.setBackgroundColor(Color.WHITE);

			WebSettings webSettings = webView.getSettings();
			// With this client set, and shouldOverrideUrlLoading deferring to the default,
			// followed links load inside this WebView rather than an outside browser.
			webView.setWebViewClient(new BackWebViewClient());
			webSettings.setSupportZoom(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setDisplayZoomControls(false);
			webSettings.setJavaScriptEnabled(true);
			// Loading starts here, before the dialog is shown.
			webView.loadUrl(url);
			webViewLayout.addView(webView);
			
			// TitleBar - 底部
			FrameLayout titleLayout = new FrameLayout(context);
			FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 76));
			titleParams.gravity = (Gravity.BOTTOM);
			titleLayout.setBackgroundColor(Color.parseColor("#FF8F24"));
			titleLayout.setLayoutParams(titleParams);

			// 返回按钮
			TextView buttonTextView = new TextView(context);
			buttonTextView.setText("<<返回");
			buttonTextView.setTextSize(20);
			buttonTextView.setTextColor(Color.parseColor("#FFFBE6"));
			FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			buttonLayoutParams.setMargins(dpToPx(context, 20), dpToPx(context, 3), dpToPx(context, 10), dpToPx(context, 3));
			// Gravity.END puts the label on the right side of the bar, and the 40dp side padding
			// widens its touch area.
			buttonLayoutParams.gravity = Gravity.END;
			buttonTextView.setGravity(Gravity.CENTER_VERTICAL);
			buttonTextView.setPadding(dpToPx(context, 40), 0, dpToPx(context, 40), 0);
			buttonTextView.setLayoutParams(buttonLayoutParams);
			buttonTextView.setOnClickListener(new BackClickListener(this, webView, dlg));

			titleLayout.addView(buttonTextView);

			webViewLayout.addView(titleLayout);
			// Content is set only here, after createDialog has requested no title, keeping the
			// required order.
			dlg.setContentView(webViewLayout);

			return dlg;
		}
		
		/*
			加载出错时停止加载并回退的WebViewClient
		 */
		private final class BackWebViewClient extends WebViewClient {
			@Override
			public final boolean shouldOverrideUrlLoading(WebView wView, WebResourceRequest iRequest) {
				// The request form forwards to the string form, so both callback paths share one
				// decision.
				return shouldOverrideUrlLoading(wView, iRequest.getUrl().toString());
			}

			@Override
			public final boolean shouldOverrideUrlLoading(WebView wView, String url) {
				// The default returns false, so the WebView loads the URL itself.
				return super.shouldOverrideUrlLoading(wView, url);
			}
			
			@Override
			public final void onPageFinished(WebView wView, String url) {
			}
			
			@Override
			public final void onPageStarted(WebView wView, String url, Bitmap bp) {
			}
			
			@Override
			public final void onReceivedSslError(WebView wView, SslErrorHandler sHandler, SslError iError) {
				// 证书无效时不继续加载
				sHandler.cancel();
			}

			/**
			 * Each cleanup step is guarded on its own, so an exception in one does not skip the
			 * next.
			 */
			@Override
			public final void onReceivedError(WebView wView, int errorCode, String description, String failingUrl) {
				try{
					wView.stopLoading();
				}catch (Exception ignored){

				}
				try{
					wView.clearView();
				}catch (Exception ignored){

				}
				// On the first page there is no history, so the failed view is just left cleared.
				if(wView.canGoBack()) {
					wView.goBack();
				}
			}
		}
	}
}
