/*
 * Abstract base for a channel SDK adapter. The abstract methods cover init, login, logout,
 * payment, role and game-data setters, version checks and Activity lifecycle callbacks. Optional
 * features such as the forum, real-name checks, window focus and permission results have empty
 * default bodies, so a subclass need not implement them. The one concrete behavior is
 * requestPrivacyAgreement. It reads the privacy list from UniSdkManager and a stored agreement
 * flag, then either reports agreement at once or shows a privacy dialog.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPrivacyData;
import com.melvetro.unisdk.extendsUtils.UniExtendsManager;
import com.melvetro.unisdk.listener.UniIScreenImageCapturer;
import com.melvetro.unisdk.listener.UniPrivacyAgreementListener;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.util.List;
import java.util.Map;

/**
 * A subclass must implement every abstract member; the remaining methods have empty bodies that it
 * may override.
 */
public abstract class UniSdkPlatformTemplate {


    // 初始化渠道
    public abstract void init(Activity activity);
    
    /**初始化游戏**/
    public void init(Activity activity, Bundle gameData){}

    /**初始化渠道上报功能**/
    public void initReport(List<Integer> configList){}

    // 获取渠道上的uid
    public abstract String getGameDataAccountId();

    public abstract void checkVersion();

    /**
     * Empty by default, so an adapter that does not override it ignores forum requests without any
     * log.
     */
    public void jumpToForum() {
    	
    }
    
    // 登陆
    public abstract void login(UniGameData uniGameData);

    // 游客登录
    public abstract void fastLogin(UniGameData uniGameData);

    // 注销登陆
    public abstract void logout(UniGameData uniGameData);

    public abstract void bingAccount();

    /**
     * 实名认证
     */
    public void showRealNameAuth() {

    }

    /**
     * 进入登陆界面事件
     */
    public abstract void onEnterLoginViewEvent();

    /**
     * @param orientation 屏幕方向
     */
    public abstract void setScreenDirction(int orientation);

    /**
     * @param loginPlatform 游戏内点击的联运按钮
     */
    public abstract void setLoginPlatform(int loginPlatform);

    /**
     * 记录统计事件
     */
    public abstract void logEvent();

    /**
     * 查看当前登录的账号是否是游客账号
     */
    public abstract Boolean isGuest();

    /**
     * 是否有快速登陆功能
     */
    public abstract boolean hasFastLogin();

    /**
     * onPlay30Min, onResUpdate, onNoviceProcessFinish and onRegisterFinish are optional event
     * hooks; their empty defaults drop the event and its game data.
     */
    public void onPlay30Min(UniGameData uniGameData) {

    }

    public abstract void onOpenMainPage(UniGameData uniGameData);

    public void onResUpdate(UniGameData uniGameData) {

    }

    public void onNoviceProcessFinish(UniGameData uniGameData) {

    }

    public void onRegisterFinish(UniGameData gameData) {

    }

    /**
     * 传递角色创建的数据
     */
    public abstract void onCreatRoleEvent(UniGameData uniGameData);

    /**
     * 传递进入游戏的数据
     */
    public abstract void onEnterGameEvent(UniGameData uniGameData);

    /**
     * 传递角色升级的数据
     */
    public abstract void onLevelUpEvent(UniGameData uniGameData);

    // 账号id
    public abstract void setGameDataAccountId(String accountId);

    // 角色名
    public abstract void setGameDataRoleName(String role_name);

    // gameServerId
    public abstract void setGameDataServerId(String server_id);

    // gameServerName
    public abstract void setGameDataServerName(String server_name);

    // roleId
    public abstract void setGameDataRoleId(String role_id);

    // 玩家的level
    public abstract void setGameDataRoleLevel(String role_level);

    // 玩家的CreateTime
    public abstract void setGameDataRoleCreateTime(String role_create_time);

    // 游戏发起支付
    public abstract void pay(int amount,
                             String productId,
                             String productName,
                             String productDesc,
                             String pointRate,
                             String pointName,
                             String orderTitle,
                             String paramPack,
                             int count,
                             UniGameData uniGameData);

    // 退出游戏
    public abstract void onExitGame(UniGameData uniGameData);

    // 退出
    public abstract void exit(UniGameData uniGameData);

    // onCreate
    public abstract void onCreateGame(Activity activity);

    // onStart
    public abstract void onStartGame(Activity activity);

    // onResume
    public abstract void onResumeGame(Activity activity);

    // onPause
    public abstract void onPauseGame(Activity activity);

    /**
     * 设置虚拟币是否显示
     *
     * @param hide true：隐藏，false：不隐藏
     */
    public void setHidePlatformCoin(boolean hide) {

    }

    // onStop
    public abstract void onStopGame(Activity activity);

    // onRestart
    public abstract void onRestartGame(Activity activity);

    /**
     * Receives only the Bundle, unlike most lifecycle hooks here, which also receive the Activity.
     */
    public abstract void onSaveInstanceState(Bundle outState);

    // onDestroy
    public abstract void onDestroy(Activity activity);

    // onActivityResult
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,UniGameData uniGameData);

    public abstract void onGameCheckVersionBegin();

    public abstract void onGameCheckVersionEnd(boolean status);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onNewIntent(Activity activity, Intent intent);

    /**
     * Empty by default; a subclass without an override returns no certification info and triggers
     * no callback from here.
     */
    public void getCertificationInfo() {

    }

    /**
     * Focus changes are ignored unless a subclass overrides this.
     */
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * The capturer is discarded unless a subclass overrides this and keeps it.
     */
    public void setScreenCapturer(UniIScreenImageCapturer capturer) {

    }

    /**
     * WeChat-style login is a no-op by default; game data passed here is ignored.
     */
    public void wxLogin(UniGameData gameData) {

    }

    public abstract String getChannelId();

    public void GetChannelLoginData() {

    }

    /**
     * 显示浮动图标
     */
    public abstract void showFloatBtn();

    /**
     * 隐藏浮动图标
     */
    public abstract void hideFloatBtn();

    /**
     * 设置高度比率
     */
    public abstract void setHeightRate(double heightRate);

    public abstract void setMeanList(List<Integer> meanList);

    /**
     * The body map is ignored by default; no request is sent from this base class.
     */
    public void requestServer(Map<String, String> bodyMap){

    }

    /**
     * Permission results are dropped by default; a subclass has to override this to react to them.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

    }

    /**
     * Resolves the privacy step through the listener. It reports agreement at once when no privacy
     * list exists or the user has already agreed, and otherwise shows a dialog. A null listener
     * makes it return before reading the list or the stored flag.
     */
    public void requestPrivacyAgreement(Activity activity, UniPrivacyAgreementListener listener) {
        if (listener == null) {
            return ;
        }

        // Read from UniSdkManager at call time; if the list is still null or empty here, no dialog
        // is shown and the call counts as agreement.
        List<UniPrivacyData> list = UniSdkManager.getInstance().getPrivacyList();
        //隐私列表不为空
        if (list != null && list.size() != 0) {
            //是否已经同意过隐私
            boolean agreeResult = UniSdkCommonUtils.getSharedInfoBoolean(activity, UniSdkStaticContent.SHARED_HAD_PRIVACY);
            // The flag is read from shared storage under SHARED_HAD_PRIVACY; this method only
            // reads it and never writes it.
            if (agreeResult) {
                listener.onAgree();
            } else {
                // The listener is not called directly on this path; it is wrapped with this
                // template and the Activity in a PrivacyAgreementCallback that is passed as the
                // dialog's callback.
                UniExtendsManager.getInstance().showPrivacyPolicyDialog(activity, new PrivacyAgreementCallback(this, activity, listener), list);
            }
        } else {
            //没有隐私列表，直接视为同意
            UniSdkLog.e("UniSdkPlatformTemplate", "隐私列表为空");
            listener.onAgree();
        }
    }

}
