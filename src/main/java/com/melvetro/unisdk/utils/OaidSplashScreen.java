/*
 * showLogo loads a splash image and, if found, a matching icon, then builds a full-screen
 * transparent dialog through createWindow. With the icon, createLogoWindow centres it on white,
 * sized from the real screen metrics and optional config keys; otherwise the image becomes the
 * background of a full-size layout. showWindow shows the dialog and posts SplashDismissTask two
 * seconds later. When neither drawable loads, the show-logo result is reported without any dialog.
 */
package com.melvetro.unisdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.melvetro.unisdk.platform.InitTask2;
import com.melvetro.unisdk.platform.UniListenerManager;

/**
 * Another version of uniextends.ui.SplashScreen, formerly nested in OaidListener. Nothing calls it and
 * it needs classes that exist nowhere, so the build excludes this file.
 */
final class OaidSplashScreen {
    /**
     * Builds and shows a full-screen dialog holding either a centred logo icon or a full splash
     * image.
     */
    public static final class SplashScreen {
        /**
         * Serves as the dialog's context and the source of resources, the window service and
         * config values.
         */
        private Context context;

        public SplashScreen(Context context) {
            this.context = context;
        }

        /**
         * 创建无边框， 透明， 全屏的窗口
         * @return 一个窗口
         */
        private SplashDialog createWindow() {
            SplashDialog splash = new SplashDialog(context);
            // requestWindowFeature must come before setContentView, so the window is prepared here
            // before any caller adds content.
            splash.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = splash.getWindow();
            // With no window, the dialog is returned without any of this styling.
            if (window != null) {
                // Full-screen flag plus MATCH_PARENT size and zero padding make the dialog cover
                // the whole screen.
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Zero decor padding removes the default inset around dialog content.
                window.getDecorView().setPadding(0,0,0,0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                // horizontalMargin is a fraction of the screen width; 0 leaves no side gap.
                params.horizontalMargin = 0;
                if (Build.VERSION.SDK_INT >= 28)//适配刘海屏
                {
                    // Lets content reach into the notch area on API 28 and later.
                    params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                // Lets the layout extend under the status bar.
                int VISUALUIOPTION = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.getDecorView().setSystemUiVisibility(VISUALUIOPTION);


                // Changes made on params take effect only once setAttributes is called.
                window.setAttributes(params);

                // Minimum size set to the display size so the decor view is not shrunk to its
                // content.
                window.getDecorView().setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
                window.getDecorView().setMinimumHeight(context.getResources().getDisplayMetrics().heightPixels);
                // A transparent background and zero dim leave the activity behind undarkened.
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                window.setDimAmount(0);

            }

            // Returned unshown; showWindow is what displays it.
            return splash;
        }

        /**
         * logoIcon must be non-null; showLogo calls this only after the icon loaded.
         */
        private SplashDialog createLogoWindow(Drawable logoIcon){
            SplashDialog splash = createWindow();

            // Screen size comes from the window service here, not from the resource metrics used
            // in createWindow.
            WindowManager mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            // Real metrics include the system bars, so sizes are based on the physical screen.
            mWindowManager.getDefaultDisplay().getRealMetrics(dm);

            UniSdkLog.d(SplashDialog.getTag(), "showLogo : 闪屏icon存在，开始启动闪屏");

            // A square screen counts as landscape both for this default and for the config choice
            // below.
            boolean isWidth = true;//true-宽度一致 false-高度一致
            // Defaults: 40% of the width in portrait, 25% in landscape, with the width fixed.
            float centerP = dm.widthPixels < dm.heightPixels ? 0.4f : 0.25f;//显示在屏幕上的位置

            //尝试从配置中获取配置信息
            String landIsWidth = InitTask2.getInstance().getConfig(context, "landIsWidth");
            String portraitIsWidth = InitTask2.getInstance().getConfig(context, "portraitIsWidth");
            String landScreenP = InitTask2.getInstance().getConfig(context, "landScreenP");
            String portraitScreenP = InitTask2.getInstance().getConfig(context, "portraitScreenP");
            //配置约束
            if (!"".equals(landScreenP)){
                // If parsing throws, the error is logged and centerP keeps its default, while
                // isWidth may already hold the configured value since it is assigned first.
                try{
                    UniSdkLog.d(SplashDialog.getTag(), "config logo icon:" + landIsWidth);
                    UniSdkLog.d(SplashDialog.getTag(), "config logo icon:" + portraitIsWidth);
                    UniSdkLog.d(SplashDialog.getTag(), "config logo icon:" + landScreenP);
                    UniSdkLog.d(SplashDialog.getTag(), "config logo icon:" + portraitScreenP);
                    // A non-empty landScreenP enables the config for both orientations, so in
                    // portrait the portrait keys are then read.
                    if (dm.widthPixels >= dm.heightPixels) {
                        // parseBoolean gives false for anything but "true", so a missing value
                        // switches to the fixed-height mode.
                        isWidth = Boolean.parseBoolean(landIsWidth);
                        // Example: a 2400x1080 landscape screen with landIsWidth "false" and
                        // landScreenP "0.3" gives showH 324, and a 200x100 icon then gets showW
                        // 648.
                        centerP = Float.parseFloat(landScreenP);
                    } else {
                        isWidth = Boolean.parseBoolean(portraitIsWidth);
                        centerP = Float.parseFloat(portraitScreenP);
                    }
                }catch (Exception e){
                    UniSdkLog.e(SplashDialog.getTag(), "config logo icon fail:" + e.getMessage());
                }
            }

            // The white layout fills the transparent window around the icon.
            RelativeLayout rl = new RelativeLayout(context);
            rl.setBackgroundColor(Color.rgb(255,255,255));
            RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl.setLayoutParams(paramsRL);

            ImageView layout = new ImageView(context);
            layout.setImageDrawable( logoIcon);

            // getMinimumWidth and getMinimumHeight fall back to the intrinsic size, and only their
            // ratio is used, not the pixel size.
            int iconW = logoIcon.getMinimumWidth();
            int iconH = logoIcon.getMinimumHeight();
            // Height-to-width ratio of the icon, used to keep its aspect when scaling.
            float iconP = iconH * 1.0f / iconW;

            int showW;
            int showH;

            if (isWidth){//宽度固定 屏幕宽度的 centerP
                // Example: width 1080, centerP 0.4 gives showW 432; a 200x100 icon (iconP 0.5)
                // gives showH 216.
                showW = (int)(dm.widthPixels * centerP);
                showH = (int)(showW * iconP);
            }else {//高度固定
                showH  = (int)(dm.heightPixels * centerP);
                // Example: height 1080, centerP 0.25 gives showH 270; with iconP 0.5, showW is
                // 540.
                showW = (int)(showH / iconP);
            }


            UniSdkLog.d(SplashDialog.getTag(), "logo sp icon size:" + iconW  + "," + iconH + "-"+ showW + "," + showH);

            // A fixed pixel size with CENTER_IN_PARENT centres the icon, and the ImageView's
            // default scale type fits the drawable inside that box.
            RelativeLayout.LayoutParams paramsL = new RelativeLayout.LayoutParams(showW, showH);
            paramsL.addRule(RelativeLayout.CENTER_IN_PARENT);

            layout.setLayoutParams(paramsL);
            rl.addView(layout);
            // The same full-screen layout flag as on the decor view, set on the content root too.
            int VISUALUIOPTION = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            rl.setSystemUiVisibility(VISUALUIOPTION);


            UniSdkLog.d(SplashDialog.getTag(), "logo sp icon set:" + dm.widthPixels  + "," + dm.heightPixels);

            // Content is set after the window feature was requested in createWindow, as Android
            // requires.
            splash.setContentView(rl);


            return splash;
        }

        /**
         * 处理显示窗口逻辑
         * @param splash 窗口对象
         */
        private void showWindow(SplashDialog splash) {
            // A null dialog is skipped: nothing shows and no dismiss task is posted.
            if (splash != null) {
                splash.show();
                // Taken right after show and handed to SplashDismissTask with the dialog.
                final long beginTime = System.currentTimeMillis();
                UniSdkLog.d(SplashDialog.getTag(), "闪屏开始:" + beginTime);
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, normally the main thread.
                Handler handler = new Handler();
                // The dismiss task runs 2000 ms after show and receives the start time.
                handler.postDelayed(new SplashDismissTask(this,beginTime,splash), 2*1000);
            }

        }

        /**
         * 显示splash
         * @param splashImgName 图片名称
         */
        public void showLogo(String splashImgName) {
            //尝试找名字匹配的icon图片
            String splashIcon = splashImgName.substring(0, splashImgName.indexOf("."));
            // splashIcon is the part of splashImgName before the first dot, so "splash.png" looks
            // for "splash_icon.png"; a name with no dot makes substring throw.
            Drawable splashIconicon = null;
            Drawable splashImg = null;
            try {
                splashImg = JsonMapParser.loadDrawable(context.getApplicationContext(), splashImgName);
            } catch (Exception e) {
                UniSdkLog.e(SplashDialog.getTag(), " splash image load fail:", e);
            }
            // Each load has its own try, so a failed image does not stop the icon lookup.
            try {
                // Looks for "<name>_icon.png"; when found, it takes priority over the full splash
                // image.
                splashIconicon = JsonMapParser.loadDrawable(context.getApplicationContext(), splashIcon + "_icon.png");
            } catch (Exception e) {
                // A missing icon is expected, so it is logged at debug level, unlike the image
                // failure.
                UniSdkLog.d(SplashDialog.getTag(), "logo sp icon not found, will use splash image");
            }

            // Exactly one path runs: the icon, else the full image, else the no-image result.
            if (splashIconicon != null){
                SplashDialog splash = createLogoWindow(splashIconicon);
                showWindow(splash);
            }else {
                if (splashImg != null) {
                    SplashDialog splash = createWindow();
                    // The image is a background, so it is stretched to the full layout size.
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    layout.setLayoutParams(params);
                    layout.setBackground(splashImg);
                    splash.setContentView(layout);
                    // Both display paths end in showWindow, which posts the two-second dismiss.
                    showWindow(splash);

                } else {
                    UniSdkLog.d(SplashDialog.getTag(), "showLogo : 闪屏图片不存在，闪屏结束");
                    // A missing image still reports COMMON_SUCCESS so the start-up flow goes on.
                    UniListenerManager.getInstance().CallShowLogoResult("showlogo png not found", UniErrCode.COMMON_SUCCESS);
                }
            }


        }
    }
}
