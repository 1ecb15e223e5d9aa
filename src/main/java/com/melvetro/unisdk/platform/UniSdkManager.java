/*
 * A single entry object that the game calls for every unified SDK operation, and most methods hand
 * the call straight to the PlatformManager singleton. Some events also go to UniExtendsManager,
 * and create-role, enter-game and register also send a buy-quantity report while
 * reportUniBuyingQuantityReport is true. Methods that expect an asynchronous answer first store
 * the caller's callback in UniListenerManager and only then start the platform request, so the
 * answer can reach that callback. Config lookups load the op config first, then fall back from
 * PlatformConfig to the login or pay config when the first answer is empty. The object also holds
 * the current Activity and Context, the unified uid and the latest privacy list.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PaySdkConfig;
import com.melvetro.unisdk.data.PayStartData;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPrivacyData;
import com.melvetro.unisdk.extendsUtils.Data.UniAdParam;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdInitListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdLoadListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdRewardVideoListener;
import com.melvetro.unisdk.extendsUtils.UniExtendsManager;
import com.melvetro.unisdk.listener.UniCommonRequestListener;
import com.melvetro.unisdk.listener.UniGetCertificationInfoCallback;
import com.melvetro.unisdk.listener.UniGetLoginDataListener;
import com.melvetro.unisdk.listener.UniIScreenImageCapturer;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLoginCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.listener.UniPayCallback;
import com.melvetro.unisdk.listener.UniPrivacyAgreementListener;
import com.melvetro.unisdk.listener.UniShowLogoCallback;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.melvetro.unisdk.utils.WebDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 对上层的统一接口
 */
public class UniSdkManager {
    public static boolean initSuccess = false;
    /**
     * Static and true by default, so onCreatRoleEvent, onEnterGameEvent and onRegisterFinish send
     * their buy-quantity report unless something clears this flag; it does not affect the platform
     * or extension calls.
     */
    public static boolean reportUniBuyingQuantityReport = true;
    /**
     * Set only in getInstance, together with the first instance; showLogo reads it directly rather
     * than asking UniListenerManager again.
     */
    public static UniListenerManager _listenerMgr = null;
    static String TAG = UniSdkManager.class.getSimpleName();
    private static UniSdkManager _instance = null;
    /**
     * Holds either the Activity from init or the last Context given to a config lookup, whichever
     * was set most recently.
     */
    private Context _ctx = null;
    private Activity _act = null;

    /**
     * Empty until setUniUid is called; getUniUid returns exactly what was last stored.
     */
    private String _uniUid = "";
    /**
     * 改变打开图片方向
     */
    public int screenDirction = 1;

    /**
     * Set by the three-argument init; together with newInit it decides whether that older init
     * path may run.
     */
    public boolean oldInit = false;
    public boolean newInit = false;

    //隐私条款数据
    private List<UniPrivacyData> listPrivacy = new ArrayList<>();

    /**
     * Creates the instance lazily on the first call and captures the UniListenerManager singleton
     * at the same time, so every later call returns the same object and the same listener manager.
     */
    public static UniSdkManager getInstance() {
        if (_instance == null) {
            _instance = new UniSdkManager();
            _listenerMgr = UniListenerManager.getInstance();
        }
        return _instance;
    }

    /**
     * Sets both fields, so after init getContext and getActivity return the same Activity.
     */
    private void setActivity(Activity act) {
        _act = act;
        _ctx = act;
    }

    /**
     * Replaces only the context, so after a config lookup getContext may return a different object
     * than getActivity.
     */
    private void setContext(Context ctx) {
        this._ctx = ctx;
    }

    public void GetChannelLoginData(UniGetLoginDataListener getLoginDataListener) {
        ///通道登录数据监听
        UniListenerManager.getInstance().SetGetLoginDataListener(getLoginDataListener);
        PlatformManager.sharedInstance().GetChannelLoginData();
    }

    ///退出游戏
    public void exitgame(UniGameData gameData) {
        PlatformManager.sharedInstance().exit(gameData);
        ///拓展SDK退出
        UniExtendsManager.getInstance().onExitSdk(gameData);
    }

    public Activity getActivity() {
        return _act;
    }

    /**
     * 获取实名认证信息
     */
    public void getCertificationInfo(UniGetCertificationInfoCallback callback) {
        UniListenerManager.getInstance().setCertificationInfoCallback(callback);
        PlatformManager.sharedInstance().getCertificationInfo();
    }

    public String getChannelId() {
        // Returns "0" when PlatformConfig yields its default for a missing channel id.
        return PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0");
    }


    /**
     * openapi获取context的接口
     */
    public Context getContext() {
        return _ctx;
    }

    public String getGameDataAccountId() {
        return null;
    }

    public List<UniPrivacyData> getPrivacyList() {
        return listPrivacy;
    }

    public String getThreeSDKUrl(Context ctx) {
        return getUniConfig(ctx, UniSdkStaticContent.THREE_SDK_URL);
    }

    public String getUniConfig(Context ctx, String key) {
        return getUniConfig(ctx, key, "");
    }


    /**
     * The first lookup uses PlatformConfig, and LoginSdkConfig is asked only when that answer is
     * an empty string. With the two-argument overload the default is empty, so an empty
     * PlatformConfig answer falls through. With a non-empty defaultValue, the fallback runs only
     * if PlatformConfig still returns "".
     */
    public String getUniConfig(Context ctx, String key, String defaultValue) {
        // Stores ctx as the current context as a side effect of every lookup.
        setContext(ctx);
        // Runs before each read, so the PlatformConfig values are loaded even when no init has
        // happened yet.
        PlatformConfigLoader.loadOpConfig();
        String value = PlatformConfig.getInstance().getData(key, defaultValue);
        if ("".equals(value)) {
            value = LoginSdkConfig.getInstance().getData(key, defaultValue);
        }
        return value;
    }

    /**
     * Same two-step lookup as getUniConfig, but the fallback is PaySdkConfig and both defaults are
     * fixed to "", so a key missing from both configs yields "".
     */
    public String getUniConfigByPaySdkData(Context ctx, String key) {
        setContext(ctx);
        PlatformConfigLoader.loadOpConfig();
        String value = PlatformConfig.getInstance().getData(key, "");
        if ("".equals(value)) {
            value = PaySdkConfig.getInstance().getData(key, "");
        }
        return value;
    }


    public String getUniUid() {
        return _uniUid;
    }


    public void hideFloatBtn() {
        PlatformManager.sharedInstance().hideFloatBtn();
    }

    /**
     * Unlike the three-argument init, this one neither checks nor sets oldInit or newInit. The
     * rest of the start-up continues in DeviceIdInitAction once the device id has been prepared.
     */
    public void init(Activity activity, Bundle data, UniInitCallback l, UniLogoutCallback logoutCb) {
        UniSdkLog.d(TAG, "openapi init2");
        setActivity(activity);
        UniSdkCommonUtils.initDeviceId(activity, new DeviceIdInitAction(this, activity, l, logoutCb, data));
    }

    /**
     * 之前的初始化
     *
     * @param act
     * @param l
     * @param logoutCb
     */
    public void init(Activity act, UniInitCallback l, UniLogoutCallback logoutCb) {
        // Returns at once when newInit is true, so this older path does nothing after the newer
        // one has been marked. Otherwise oldInit records that this path was taken.
        if (newInit) return;
        oldInit = true;
        setActivity(act);
        UniSdkLog.d(TAG, "openapi init");
        // The remaining start-up runs in InitDeviceIdCallback after the device id is ready, so the
        // init callback fires only after that asynchronous step.
        UniSdkCommonUtils.initDeviceId(act, new InitDeviceIdCallback(this, act, l, logoutCb));
    }

    public void initAd(Activity act, UniAdParam adParam, UniAdInitListener adInitListener) {
        UniExtendsManager.getInstance().initAd(act, adParam, adInitListener);
    }

    /**
     * 打开论坛
     */
    public void jumpToForum() {
        PlatformManager.sharedInstance().jumpToForum();
    }

    public void loadAdRewardVideo(UniAdParam adParam, UniAdLoadListener loadListener) {
        UniExtendsManager.getInstance().loadAdRewardVideo(adParam, loadListener);
    }

    public void logEvent() {
        PlatformManager.sharedInstance().logEvent();
    }

    public void login(UniLoginCallback l) {
        UniSdkLog.d(TAG, "UniSdkManager : login");
        // The callback is registered before the platform login starts so the login result can be
        // delivered to it.
        UniListenerManager.getInstance().setLoginListener(l);
        PlatformManager.sharedInstance().login(null);
    }

    public void logout(UniGameData gameData) {
        PlatformManager.sharedInstance().logout(gameData);
    }

    //activity 回调参数
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, UniGameData gameData) {
        PlatformManager.sharedInstance().onActivityResult(activity, requestCode, resultCode, data, gameData);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        PlatformManager.sharedInstance().onConfigurationChanged(newConfig);
    }

    /**
     * 创建角色事件回调
     */
    public void onCreatRoleEvent(UniGameData gameData) {
        // The order is platform first, then extension SDK, then the buy-quantity report when the
        // flag allows it.
        PlatformManager.sharedInstance().onCreatRoleEvent(gameData);

        /*开始拓展SDK*/
        UniExtendsManager.getInstance().onCreatRoleEvent(gameData);
        if (reportUniBuyingQuantityReport) {
            UniBuyingQuantityReport.getInstance().reportCreatRole(gameData);
        }
    }

    public void onDestroy(Activity activity) {
        PlatformManager.sharedInstance().onDestroy(activity);
    }

    /**
     * 进入游戏事件回调
     */
    public void onEnterGameEvent(UniGameData gameData) {
        UniSdkLog.d(TAG, "onEnterGameEvent");
        // gameData is used here before it is forwarded, so this method requires a non-null
        // gameData.
        gameData.toStringGameData();
        PlatformManager.sharedInstance().onEnterGameEvent(gameData);
        if (reportUniBuyingQuantityReport) {
            UniBuyingQuantityReport.getInstance().reportEnterGame(gameData);
        }

    }

    public void onEnterLoginViewEvent() {
        PlatformManager.sharedInstance().onEnterLoginViewEvent();
    }

    /**
     * 退出游戏回调
     */
    public void onExitGame(UniGameData gameData) {
        PlatformManager.sharedInstance().onExitGame(gameData);
    }

    /**
     * 角色升级事件回调
     *
     */
    public void onLevelUpEvent(UniGameData gameData) {
        PlatformManager.sharedInstance().onLevelUpEvent(gameData);
        UniExtendsManager.getInstance().onLevelUpEvent(gameData);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        PlatformManager.sharedInstance().onNewIntent(activity, intent);
    }

    /**
     * 新手流程结束
     */
    public void onNoviceProcessFinish(UniGameData gameData) {
        PlatformManager.sharedInstance().onNoviceProcessFinish(gameData);
    }

    public void onOpenMainPage(UniGameData gameData) {
        PlatformManager.sharedInstance().onOpenMainPage(gameData);
    }

    public void onPauseGame(Activity activity) {
        PlatformManager.sharedInstance().onPauseGame(activity);
    }


    /**
     * 玩家游戏时长达到30分钟回调
     */
    public void onPlay30Min(UniGameData gameData) {
        PlatformManager.sharedInstance().onPlay30Min(gameData);
    }

    /**
     * 玩家注册游戏成功事件回调
     */
    public void onRegisterFinish(UniGameData gameData) {
        UniSdkLog.d(TAG, "onRegisterFinish1:" + reportUniBuyingQuantityReport);
        PlatformManager.sharedInstance().onRegisterFinish(gameData);
        UniSdkLog.d(TAG, "onRegisterFinish2:" + reportUniBuyingQuantityReport);
        // The flag is read again at this point, after the platform call, so a change made during
        // that call decides whether the register report is sent. The extension SDK is notified
        // last.
        if (reportUniBuyingQuantityReport) {
            UniSdkLog.d(TAG, "onRegisterFinish3");
            UniBuyingQuantityReport.getInstance().reportRegister(gameData);
        }

        /*开始拓展SDK*/
        UniExtendsManager.getInstance().onRegisterFinish(gameData);
    }


    public void onResUpdate(UniGameData gameData) {
        UniSdkLog.d(TAG, "onResUpdate");
    }


    public void onRestartGame(Activity activity) {
        PlatformManager.sharedInstance().onRestartGame(activity);
    }

    public void onResumeGame(Activity activity) {
        PlatformManager.sharedInstance().onResumeGame(activity);
        // The extension SDK resumes only after the platform resume returns; the other lifecycle
        // methods reach the platform only.
        UniExtendsManager.getInstance().onResume(activity);
    }

    public void onSaveInstanceState(Bundle bundle) {
        PlatformManager.sharedInstance().onSaveInstanceState(bundle);
    }

    public void onStartGame(Activity activity) {
        PlatformManager.sharedInstance().onStartGame(activity);
    }


    public void onStopGame(Activity activity) {
        PlatformManager.sharedInstance().onStopGame(activity);
    }

    /**
     * 打开评价，交由拓展SDK处理
     * @param act 页面上下文
     */
    public boolean openReview(Activity act){
        // Returns whatever the extension manager reports for opening the review page.
        return UniExtendsManager.getInstance().openReview(act);
    }

    /**
     * 支付
     *
     * @param amount      游戏人民币价格
     * @param productId   商品id
     * @param productName 游戏内道具名称
     * @param productDesc 游戏内道具描述
     * @param pointRate   充值赠送美分比率(扩展字段)
     * @param pointName   游戏充值货币名称(扩展字段)
     * @param orderTitle  游戏订单标题(扩展字段)
     * @param paramPack   游戏订单回调透传参数(扩展字段) 服务器游戏对接返回参数透传
     * @param payCallback 支付事件回调
     * @param gameData    游戏角色数据
     */
    public void pay(int amount, String productId, String productName, String productDesc, String pointRate, String pointName, String orderTitle, String paramPack, int count, UniPayCallback payCallback, UniGameData gameData) {
        // When a second pay call comes too soon, it returns here before anything is registered, so
        // neither the platform nor the extension SDK sees it and payCallback is never called.
        if (UniSdkCommonUtils.isClickFast()) return;

        // Stored before the platform pay so the payment result can reach this callback.
        UniListenerManager.getInstance().setPayListener(payCallback);
        PlatformManager.sharedInstance().pay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle, paramPack, count, gameData);

        /*开始拓展SDK*/
        PayStartData payStartData = new PayStartData();
        // The extension SDK receives paramPack as the custom data.
        payStartData.setAmount(amount);
        // The extension SDK gets the same values as the platform call, copied field by field into
        // PayStartData, and payStart runs after the platform pay has been started.
        payStartData.setProductId(productId);
        payStartData.setProductName(productName);
        payStartData.setProductDesc(productDesc);
        payStartData.setPointRate(pointRate);
        payStartData.setPointName(pointName);
        payStartData.setOrderTitle(orderTitle);
        payStartData.setCustomData(paramPack);
        payStartData.setCount(count);
        UniExtendsManager.getInstance().payStart(payStartData,gameData);
    }

    /**
     * 请求隐私协议数据
     */
    public void requestPrivacyAgreement(Activity activity, UniPrivacyAgreementListener listener) {
        PlatformManager.sharedInstance().requestPrivacyAgreement(activity, listener);
    }

    public void requestServer(Map<String, String> bodyMap, UniCommonRequestListener requestListener) {
        ///请求服务器监听
        UniListenerManager.getInstance().SetRequestServerListener(requestListener);
        // The listener is stored first so the server answer can be routed to it.
        PlatformManager.sharedInstance().requestServer(bodyMap);
    }

    public void setGameDataAccountId(String gameDataAccountId) {

    }

    public void setGameDataRoleCreateTime(String gameDataRoleCreateTime) {
        PlatformManager.sharedInstance().setGameDataRoleCreateTime(gameDataRoleCreateTime);
    }

    public void setGameDataRoleId(String gameDataRoleId) {
        PlatformManager.sharedInstance().setGameDataRoleId(gameDataRoleId);
    }

    public void setGameDataRoleLevel(String gameDataRoleLevel) {
        PlatformManager.sharedInstance().setGameDataRoleLevel(gameDataRoleLevel);
    }

    public void setGameDataRoleName(String gameDataRoleName) {
        PlatformManager.sharedInstance().setGameDataRoleName(gameDataRoleName);
    }

    public void setGameDataServerId(String gameDataServerId) {
        PlatformManager.sharedInstance().setGameDataServerId(gameDataServerId);
    }

    public void setGameDataServerName(String gameDataServerName) {
        PlatformManager.sharedInstance().setGameDataServerName(gameDataServerName);
    }

    /**
     * 设置高度比例
     *
     * @param heightRate
     */
    public void setHeightRate(double heightRate) {
        PlatformManager.sharedInstance().setHeightRate(heightRate);
    }

    /**
     * 设置充值隐藏样式
     * @param hide true 隐藏 其他非隐藏
     */
    public void setHidePlatformCoin(boolean hide){
        PlatformManager.sharedInstance().setHidePlatformCoin(hide);
    }


    /**
     * 强制登录到某个平台
     *
     * @param loginPlatform
     */
    public void setLoginPlatform(int loginPlatform) {
        UniSdkLog.d(TAG, "UniSdkManager : setLoginPlatform");
        PlatformManager.sharedInstance().setLoginPlatform(loginPlatform);
    }

    public void setMeanList(List<Integer> platformList) {
        PlatformManager.sharedInstance().setMeanList(platformList);
    }

    public void setScreenCapturer(UniIScreenImageCapturer screenImageCapturer) {
        PlatformManager.sharedInstance().setScreenCapturer(screenImageCapturer);
    }

    /**
     * 设置屏幕方向
     *
     * @param screenDirction
     */
    public void setScreenDirction(int screenDirction) {
        // Only forwards the value; the screenDirction field on this object is not changed here.
        PlatformManager.sharedInstance().setScreenDirction(screenDirction);
    }

    public void setUniUid(String uniUid) {
        _uniUid = uniUid;
    }

    public void showFloatBtn() {
        PlatformManager.sharedInstance().showFloatBtn();
    }

    public void showLogo(Activity context, String logo, UniShowLogoCallback showLogoCallback) {
        // The callback is stored before the splash starts so the extension can report the end of
        // the logo display through the listener manager.
        _listenerMgr.setShowLogoListener(showLogoCallback);
        UniExtendsManager.getInstance().showLogoSplash(context, logo);
    }

    /**
     * 打开隐私弹窗
     *
     * @param activity 打开隐私弹窗的窗体
     * @param listener 隐私弹框结果的回调接口
     */
    public void showPrivacy(Activity activity, List<UniPrivacyData> list, UniPrivacyAgreementListener listener) {
        // The list is stored before the listener check, so getPrivacyList returns it even when the
        // call stops early.
        this.listPrivacy = list;
        if (listener == null) {
            UniSdkLog.e(TAG, "监听器为空");
            return;
        }
        // If the saved flag shows the user has already accepted, onAgree is called at once and no
        // dialog is opened.
        if (UniSdkCommonUtils.getSharedInfoBoolean(activity, UniSdkStaticContent.SHARED_HAD_PRIVACY)) {
            listener.onAgree();
            return;
        }
        // PrivacyAgreeCallback wraps the caller's listener and receives the dialog result.
        UniExtendsManager.getInstance().showPrivacyPolicyDialog(activity, new PrivacyAgreeCallback(this, activity, listener), list);
    }

    public void showRealNameAuth() {
        PlatformManager.sharedInstance().showRealNameAuth();
    }

    public void showRewardVideo(UniAdParam adParam, UniAdRewardVideoListener listener) {
        UniExtendsManager.getInstance().showAdRewardVideo(adParam, listener);
    }

    public void showUrlWebView(Context context, String url) {
        // Builds and shows a new dialog on each call; nothing keeps a reference to earlier
        // dialogs.
        new WebDialog.WebDialogBuilder(context, url).build().show();
    }

    public void wxLogin(UniLoginCallback l) {
        UniSdkLog.d(TAG, "UniSdkManager : wxLogin");
        // Same flow as login: the callback is stored first, then the platform WeChat login starts.
        UniListenerManager.getInstance().setLoginListener(l);
        PlatformManager.sharedInstance().wxLogin(null);
    }
}
