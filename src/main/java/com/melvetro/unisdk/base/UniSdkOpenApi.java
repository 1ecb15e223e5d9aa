/*
 * Exposes the SDK's public entry points as one lazily created instance whose methods mostly
 * forward their arguments unchanged to the UniSdkManager singleton, covering init, login, payment,
 * exit, game events, ads, config lookups and server requests. Activity lifecycle callbacks go to
 * PlatformManager.sharedInstance() instead, apart from resume and pause, which go to
 * UniSdkManager. Beyond forwarding, the main logic is showUrlWebView, which builds a centred
 * WebView panel with a close label on the activity's UI thread. The class keeps no state beyond
 * its single instance.
 */
package com.melvetro.unisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvetro.net.WebTask;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPrivacyData;
import com.melvetro.unisdk.extendsUtils.Data.UniAdParam;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdInitListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdLoadListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdRewardVideoListener;
import com.melvetro.unisdk.listener.UniCommonRequestListener;
import com.melvetro.unisdk.listener.UniGetLoginDataListener;
import com.melvetro.unisdk.listener.UniIScreenImageCapturer;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLoginCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.listener.UniPayCallback;
import com.melvetro.unisdk.listener.UniPrivacyAgreementListener;
import com.melvetro.unisdk.listener.UniShowLogoCallback;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.PlatformManager;
import com.melvetro.unisdk.utils.UniSdkLog;

import java.util.List;
import java.util.Map;

public class UniSdkOpenApi {
	
	/**
	 * Created on the first GetInstance call and returned on every later one; the private
	 * constructor leaves GetInstance as the only way to obtain it.
	 */
	private static UniSdkOpenApi instance = null;
	public static UniSdkOpenApi GetInstance() {
		if(instance == null)
		  instance = new UniSdkOpenApi();
		return instance;
	}
	private UniSdkOpenApi() {

	}
	/**
	 * Both overloads hand the activity and callbacks to the manager, and the second also passes a
	 * Bundle through; the logout callback is registered here at init time, since UniLogout itself
	 * takes only game data.
	 */
	public void UniInit(Activity activity, UniInitCallback initCallback,
                        final UniLogoutCallback callback) {
		UniSdkManager.getInstance().init(activity, initCallback, callback);
	}
	public void UniInit(Activity activity, Bundle bundle,
                        UniInitCallback initCallback, final UniLogoutCallback callback) {
		UniSdkManager.getInstance().init(activity, bundle, initCallback, callback);
	}
	public void setScreenCapturer(UniIScreenImageCapturer capturer) {
		UniSdkManager.getInstance().setScreenCapturer(capturer);
	}
	public void UniWxLogin(final UniLoginCallback loginCallback) {
		UniSdkManager.getInstance().wxLogin(loginCallback);
		
	}
	public void UniLogin( final UniLoginCallback loginCallback) {
		UniSdkManager.getInstance().login(loginCallback);
	}

	/**
	 * 面向开发者的获取所有渠道的信息（用于实现账号系统）
	 */
	public void GetChannelLoginData(UniGetLoginDataListener listener) {
		UniSdkManager.getInstance().GetChannelLoginData(listener);
	}

	public void UniFastLogin(Context context, final UniLoginCallback loginCallback) {
	}

	public void UniGuestLogin(Context context, final UniLoginCallback loginCallback) {
	}

	public void UniSetLoginPlatform(int platform) {
		UniSdkManager.getInstance().setLoginPlatform(platform);
	}

	public void UniLogout(UniGameData data) {
		UniSdkManager.getInstance().logout(data);
	}
	/**
	 * The arguments reach the manager in the same order they arrive, including count and the
	 * callback, with nothing checked or converted here.
	 */
	public void UniPay(int amount, String productId, String productName,String productDesc,
                       String pointRate,String pointName,String orderTitle,String paramPack,
                       int count,
                       UniPayCallback callback, UniGameData data) {
		UniSdkManager.getInstance().pay(amount, productId, productName,productDesc,pointRate,pointName,orderTitle,paramPack,count,callback,data);
	}

	public void UniExit(final UniGameData data) {
		UniSdkManager.getInstance().exitgame(data);
	}

	public void ShowLogo(final Activity activity,
                         UniShowLogoCallback callback) {
		// The logo asset name is fixed here as uni_logo.png, so callers supply only the activity
		// and the callback.
		UniSdkManager.getInstance().showLogo(activity, "uni_logo.png", callback);
	}
	/**
	 * 显示游戏自定义的Webview浮标
	 * 
	 * 
	 * **/
	public void ShowFloatBtn() {
		UniSdkManager.getInstance().showFloatBtn();
	}
	
	/**
	 * 隐藏游戏自定义的Webview浮标
	 * 
	 * 
	 * **/
	public void HideFloatBtn() {
		UniSdkManager.getInstance().hideFloatBtn();
	}

	public void jumpToForum(){
		UniSdkManager.getInstance().jumpToForum();
	}

	/**
	 * 和渠道无关的设置数据方法
	 * */
	public static void setGameDataServerId(String server_id){

	}

	public static void setGameDataServerName(String serverName){

	}
	public static void setGameDataRoleId(String roleId){

	}
	public static void setGameDataRoleCreateTime(String roleCreateTime){

	}
	public static void setGameDataRoleLevel(String roleLevel){

	}
	public static void setGameDataRoleName(String roleName){

	}

	/**
	 * Of the static game-data setters, only this one passes its value on, to the manager.
	 */
	public static void setGameDataAccountId(String accountId){
		UniSdkManager.getInstance().setGameDataAccountId(accountId);
	}
	public static String getGameDataAccountId(){
		return null;
	}
	
	public void  setScreenDirction(int direction){
		UniSdkManager.getInstance().setScreenDirction(direction);
	}
	public void onCreatRole(UniGameData data) {
		UniSdkManager.getInstance().onCreatRoleEvent(data);
	}
	
	public void onEnterGame(UniGameData data) {
		UniSdkManager.getInstance().onEnterGameEvent(data);
	}
	
	public void onLevelUp(UniGameData data) {
		UniSdkManager.getInstance().onLevelUpEvent(data);
	}

	public void onRegisterFinish(UniGameData data) {
		UniSdkLog.d("UniSdkOpenApi","onRegisterFinish");
		UniSdkManager.getInstance().onRegisterFinish(data);
	}
	public void onNoviceProcessFinish(UniGameData data) {
		UniSdkManager.getInstance().onNoviceProcessFinish(data);
	}
	public void onResUpdate( UniGameData data) {
		UniSdkLog.d("UniSdkOpenApi","onResUpdate");
		UniSdkManager.getInstance().onResUpdate( data);
	}
	
	public void onPlay30Min(UniGameData data) {
		UniSdkManager.getInstance().onPlay30Min(data);
	}
	
	public void onOpenMainPage(UniGameData data) {
		UniSdkManager.getInstance().onOpenMainPage(data);
	}
	public void onGameInitEnd() {
		return; 
	}
	public void onGameCheckVersionBegin() {
		return;
	}
	public void onGameCheckVersionEnd() {
		return;
	}
	public void logEvent() {
		UniSdkManager.getInstance().logEvent();
	}
	
	public void openReview(Activity activity) {
		UniSdkManager.getInstance().openReview(activity);
	}
	
	public void onEnterLoginView() {
		UniSdkManager.getInstance().onEnterLoginViewEvent();
	}
	
	/**
	 * The list is handed to the manager as is; the public ids declared below are the boxed Integer
	 * values 1, 2 and 3.
	 */
	public void setMeanList(List<Integer> list) {
		UniSdkManager.getInstance().setMeanList(list);
	}
	public static Integer BEESDK_MEAN_LOGOUT = 1;
	public static Integer BEESDK_MEAN_SECURITY = 2;
	public static Integer BEESDK_MEAN_CUSTOMER_SERVICE = 3;

    public void setHeightRate(double rate) {
    	UniSdkManager.getInstance().setHeightRate(rate);
	}
    public void setLogStatus(boolean b) {
    	return;
	}
    public void setHidePlatformCoin(boolean hide) {
    	UniSdkManager.getInstance().setHidePlatformCoin(hide);
	}

	public void  showRealNameAuth() {
		UniSdkManager.getInstance().showRealNameAuth();
	}
    public String getThreeSDKUrl(Context context)
    {
        return UniSdkManager.getInstance().getThreeSDKUrl(context);
    }

	public String getUniUid() {
		return null;
	}
	public String getUniDeviceID() {
		return null;
	}
	public String getUniConfig(Context context, String field){
		return UniSdkManager.getInstance().getUniConfig(context, field);
	};
	public String getUniConfigByPaySdkData(Context context, String field){
		return UniSdkManager.getInstance().getUniConfigByPaySdkData(context, field);
	};
    
    public String getChannelId() {
    	return UniSdkManager.getInstance().getChannelId();
    }
    
    /**
     * Reads the static flag on WebTask directly rather than asking the manager.
     */
    public boolean IsUseIpv6() {
    	return WebTask.IsUseIpv6;
    }

	public void showRewardVideo(UniAdParam adParam, UniAdRewardVideoListener adRewardVideoListener){
		UniSdkManager.getInstance().showRewardVideo(adParam,adRewardVideoListener);
	}

	/**
	 * The ad calls pass the UniAdParam and listener through, with only initAd also taking the
	 * activity; results come back through the listeners, not return values.
	 */
	public void initAd(Activity activity,UniAdParam adParam, UniAdInitListener adInitListener){
		UniSdkManager.getInstance().initAd(activity,adParam,adInitListener);
	}

	public void loadAdRewardVideo(UniAdParam adParam, UniAdLoadListener adLoadListener){
		UniSdkManager.getInstance().loadAdRewardVideo(adParam,adLoadListener);
	}

	public void showUrlWebView(final Activity activity, final String url){
		// Views must be created and attached on the UI thread, so the whole panel is built inside
		// this Runnable; its fields hold the panel and WebView so the close handler can tear them
		// down later.
		activity.runOnUiThread(new Runnable() {
			private FrameLayout moveView;
			private WebView mWebView;

			@Override
			public void run() {
				// The decor view is treated as a FrameLayout so the panel can be layered over the
				// game's content; its size is read at run time, so if layout has not happened yet
				// both values are 0 and the panel gets zero size.
				final FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView().getRootView();
				int displayWidth = rootView.getWidth();
				int displayHeight = rootView.getHeight();

				// 以页面 90% 的大小居中显示
				moveView = new FrameLayout(activity);
				// For a 1080x1920 root this gives a 972x1728 panel; the int casts drop fractions,
				// and the CENTER gravity takes effect when these params are used in
				// rootView.addView.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(0.9*displayWidth), (int)(0.9*displayHeight));
				layoutParams.gravity = Gravity.CENTER;
				moveView.setBackgroundColor( Color.LTGRAY);

				mWebView = new WebView(activity);
				mWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// A plain WebViewClient keeps navigation inside this WebView instead of handing
				// links to an external browser, and the wide viewport with overview mode scales
				// the page to the panel's width.
				mWebView.setWebViewClient(new WebViewClient());
				mWebView.getSettings().setUseWideViewPort(true);
				mWebView.getSettings().setLoadWithOverviewMode(true);
				mWebView.getSettings().setDomStorageEnabled(true);
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.setVerticalScrollBarEnabled(false);
				mWebView.loadUrl(url);

				TextView closeView = new TextView(activity);
				closeView.setText("X");
				FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// The label sits in the panel's top-right corner, with 20-pixel padding on its top
				// and right edges.
				closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
				closeView.setPadding(0,20,20,0);
				closeView.setLayoutParams(closeParams);
				closeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The panel is detached from the root before the WebView is destroyed,
						// because a WebView should be out of the view hierarchy when destroy is
						// called.
						rootView.removeView(moveView);
						moveView.removeAllViews();
						moveView = null;
						mWebView.destroy();
						mWebView = null;
					}
				});

				// The WebView is added first so the close label, added after it, draws on top and
				// stays clickable.
				moveView.addView(mWebView);
				moveView.addView(closeView);
				rootView.addView(moveView, layoutParams);
			}
		});
	}

    /**
     * 获取渠道提供的任意配置
     * @param config_key 参数名称
     */
    public String getPlatformConfigByName(String config_key) {
		return null;
	}

    /**
     * The map and listener go to the manager unchanged, and the response arrives through the
     * listener rather than a return value.
     */
    public void requestServer(Map<String, String> map, UniCommonRequestListener uniCommonRequestListener) {
        UniSdkManager.getInstance().requestServer(map, uniCommonRequestListener);
    }

    public void showPrivacy(Activity activity, List<UniPrivacyData> privacyDatas, UniPrivacyAgreementListener listener){
        UniSdkManager.getInstance().showPrivacy(activity, privacyDatas, listener);
    }

    /**
	 * 生命周期
	 */
	public void onStartGame(Activity activity) {
		PlatformManager.sharedInstance().onStartGame(activity);
	}

	public void onStopGame(Activity activity) {
		PlatformManager.sharedInstance().onStopGame(activity);
	}

	public void onResumeGame(Activity activity) {
		UniSdkManager.getInstance().onResumeGame(activity);
	}

	public void onPauseGame(Activity activity) {
		UniSdkManager.getInstance().onPauseGame(activity);
	}
	public void onRestartGame(Activity activity) {
		PlatformManager.sharedInstance().onRestartGame(activity);
	}

	public void onDestroy(Activity activity) {
		PlatformManager.sharedInstance().onDestroy(activity);

	}

	public void onNewIntent(Activity activity, Intent intent) {
		PlatformManager.sharedInstance().onNewIntent(activity, intent);
	}

	public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data, UniGameData gameData) {
		PlatformManager.sharedInstance().onActivityResult(activity, requestCode, resultCode, data, gameData);
	}

	public void onSaveInstanceState(Bundle outState) {
		PlatformManager.sharedInstance().onSaveInstanceState(outState);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		PlatformManager.sharedInstance().onConfigurationChanged(newConfig);
	}

	public void onCreateGame(Activity activity) {
		PlatformManager.sharedInstance().onCreateGame(activity);
	}

	public void onExitGame(UniGameData gameData) {
		PlatformManager.sharedInstance().onExitGame(gameData);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PlatformManager.sharedInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		PlatformManager.sharedInstance().onWindowFocusChanged(hasFocus);
	}
}
