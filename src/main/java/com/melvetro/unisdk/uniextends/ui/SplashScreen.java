/*
 * Covers an activity's content with a full-screen splash for two seconds, then removes it and
 * notifies a listener. show() creates an instance and calls attach(), which inflates the splash
 * layout, picks an image via loadLogo and adds the view to the activity's content FrameLayout. A
 * Handler later calls detach() and then onFinish. The splashView field is the only state linking
 * attach and detach.
 */
package com.melvetro.unisdk.uniextends.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvetro.unisdk.utils.FileUtils;
import com.melvetro.unisdk.utils.UniResourceUtil;
import com.melvetro.unisdk.utils.UniSdkLog;

public class SplashScreen{

    private View splashView;
    private static String tag = "SplashLogo";

    /**
     * Returns null when the activity is null or the lookup throws.
     */
    private FrameLayout findContentLayout(Activity activity){
        if(activity == null){
            return null;
        }
        try {
            return  activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private void loadLogo(Activity activity, String image, ImageView imageView){
        Drawable imageDr = null;
        // Cuts at the first dot, so "logo.v2.png" becomes "logo_icon.png". A name with no dot
        // makes indexOf return -1, and substring throws.
        String iconImagePath = image.substring(0, image.indexOf("."))+"_icon.png";
        Drawable iconDr = null;

        try {
            imageDr = FileUtils.getDrawableFromAsset(activity.getApplicationContext(), image);
        } catch (Exception e) {
            UniSdkLog.e(tag, " splash image load fail:", e);
        }

        try{
            iconDr = FileUtils.getDrawableFromAsset(activity.getApplicationContext(), iconImagePath);
        }catch (Exception e){
            UniSdkLog.d(tag, "logo sp icon not found, will use splash image");
        }

        // A companion icon takes priority over the full image. With neither present, only an error
        // is logged.
        if (iconDr != null) {
            UniSdkLog.d(tag, "showLogo : 闪屏icon存在，开始启动闪屏");
            imageView.setBackground(iconDr);

            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

            // Portrait uses 40% of the screen width and landscape or square uses 25%. For example,
            // a 1080 px portrait width gives w = 432.
            float imageOccupationWidthPercentage = 0.40f;
            if(displayMetrics.widthPixels >= displayMetrics.heightPixels){
                imageOccupationWidthPercentage = 0.25f;
            }

            //设置闪屏图标高宽
            int width = iconDr.getMinimumWidth();
            int height = iconDr.getMinimumHeight();
            // Height follows the icon's proportions: a 200×100 icon gives 0.5, so w = 432 yields a
            // height of 216.
            float aspectRatio = (float) height * 1 / width;
            int w = (int) (displayMetrics.widthPixels * imageOccupationWidthPercentage);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = w;
            params.height = (int) (w * aspectRatio);
            imageView.setLayoutParams(params);
        } else if (imageDr != null){
            UniSdkLog.d(tag, "showLogo 图片背景存在，开始启动闪屏");
            imageView.setBackground(imageDr);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(params);
        }else{
            UniSdkLog.e(tag, "can not find asset logo with name:"+image);
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so call this from a thread that has one,
     * such as the main thread. attach's result is not checked, so the timer and listener still run
     * when attach fails.
     */
    public static void show(Activity activity, String image, final OnFinishListener listener){

        final SplashScreen splash = new SplashScreen();
        splash.attach(activity, image);
        UniSdkLog.d(tag, "闪屏开始");
        new Handler().postDelayed(new Runnable() {
            public void run(){
                UniSdkLog.d(tag, "闪屏结束");
                splash.detach();
                if(listener!=null){
                    listener.onFinish();
                }
            }
        }, 2000);
    }

    public interface OnFinishListener{
        public void onFinish();
    }

    /**
     * Returns true only when the view was removed from a FrameLayout parent. The field is cleared
     * in every case, so a second call returns false.
     */
    public boolean detach(){
        if(splashView == null){
            return false;
        }
        boolean res = false;
        if(splashView.getParent()!=null){
            ViewParent parent = splashView.getParent();
            if(parent instanceof FrameLayout){
                ((FrameLayout) parent).removeView(splashView);
                res = true;
            }
        }

        splashView = null;
        return res;
    }


    public boolean attach(Activity activity, String image){

        //加载闪屏
        LayoutInflater inflater = LayoutInflater.from(activity);
        splashView = inflater.inflate(UniResourceUtil.getLayoutId(activity, "uni_logo_splash"), null);

        //设置为全屏显示
        splashView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        ImageView iconView = splashView.findViewById(UniResourceUtil.getId(activity, "uni_splash_logo"));

        FrameLayout container = findContentLayout(activity);
        // On failure splashView stays set but is never added to any container.
        if(container!=null && splashView!=null){
            loadLogo(activity, image, iconView);
            container.addView(splashView);
        }else{
            UniSdkLog.e(tag, "can not find container or uni_logo_splash");
            return false;
        }

        return true;
    }

    /**
     * Private, so instances are created only through show().
     */
    private SplashScreen(){

    }


}
