/*
 * Adapts the UniSdkPlatformTemplate contract to BeeSdkHelper for one channel, as a lazily created
 * singleton. init stores the activity as the context for toasts and initialises the helper; login,
 * logout, pay, exit, real-name auth, the menu list, height rate and float-button calls go to the
 * helper, and the remaining template hooks are empty or return null or false. Login and exit run
 * against the helper's static activity field, and pay relies on the context saved by init, so init
 * must come first.
 */
package com.melvetro.unisdk.channel.beeimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.UniSdkPlatformTemplate;
import com.melvetro.unisdk.utils.CommonDialog;

import java.util.List;

public class BeeToUniSdkImpl extends UniSdkPlatformTemplate {
	
	/**
	 * Set only by init and read only by the toast in pay; it stays null until init runs.
	 */
	private Context _ctx = null;
    private static BeeToUniSdkImpl instance = null;

	/**
	 * Created on the first call and reused by every later one.
	 */
	public static BeeToUniSdkImpl getInstance() {

        if (instance == null) {
            instance = new BeeToUniSdkImpl();
        }
        return instance;
    }

    @Override
	public void init(Activity activity) {
    	_ctx = activity;
    	BeeSdkHelper.getInstance().init(activity);
	}

    @Override
	public boolean hasFastLogin() {
		return false;
	}

	@Override
	public void fastLogin(UniGameData data) {
	}

	@Override
	public void login(UniGameData data) {
		BeeSdkHelper beeSdkHelper = BeeSdkHelper.getInstance();
		// The login work is wrapped in LoginRunnable and run on the helper activity's UI thread,
		// whatever thread calls login.
		BeeSdkHelper.activity.runOnUiThread(new LoginRunnable(beeSdkHelper));
	}

	@Override
	public void logout(UniGameData data) {
		// getInstance is called first with its result discarded, then logout is called statically;
		// the same pattern repeats in the helper calls further down.
		BeeSdkHelper.getInstance();
		BeeSdkHelper.logout();
	}

	@Override
	public void pay(int payType, String productId, String productName,String productDesc,
			String price, String notifyUrl, String extra, String roleId,
			int quantity, UniGameData data) {
		/*
		* 建议调用pay接口的时候，判断用户是否登录， 如果未登录，提示需要登录
		* **/
		String uniUserId = UniSdkManager.getInstance().getUniUid();
		// The manager's user id serves as the login check: null or an empty string means not
		// logged in, and only a short toast asking the player to log in is shown, so no payment
		// starts.
		if(null==uniUserId || uniUserId.equals("")){
			Toast.makeText(_ctx, "非登录状态,请先登录", Toast.LENGTH_SHORT).show();
		}else{
			// Only payType, productId, productName, productDesc, roleId and data reach the helper;
			// price, notifyUrl, extra and quantity are not passed on.
			BeeSdkHelper.getInstance().pay(payType, productId, productName, productDesc, roleId, data);
		}
	}

	@Override
	public void exit(UniGameData data) {	
		BeeSdkHelper beeSdkHelper = BeeSdkHelper.getInstance();
		// Unlike login, the confirmation dialog is built and shown on the calling thread, which
		// must therefore be the UI thread; the click listener receives the helper to handle the
		// user's choice.
		new CommonDialog.Builder(BeeSdkHelper.activity)
		.setTitle("退出游戏")
		.setContent("你确定要退出游戏吗?")
		.setOnCommonDialogClick(new ExitDialogClickListener(beeSdkHelper)).create().show();
	}

	@Override
	public void logEvent() {
	}

	@Override
	public void showRealNameAuth() {
		BeeSdkHelper.getInstance();
		BeeSdkHelper.showRealNameAuth();
	}

	@Override
	public void onCreateGame(Activity activity) {

	}

	@Override
	public void onStartGame(Activity activity) {

	}

	@Override
	public void onStopGame(Activity activity) {

	}


	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onResumeGame(Activity activity) {

	}

	@Override
	public void onPauseGame(Activity activity) {

	}
	@Override
	public void onRestartGame(Activity activity) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent newIntent) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data, UniGameData kData) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}
    @Override
    public void onCreatRoleEvent(UniGameData data) {
    }
    @Override
    public void onEnterGameEvent(UniGameData data) {
    }
    @Override
    public void onLevelUpEvent(UniGameData data) {
    }
    @Override
    public String getChannelId() {
        return null;
    }

	@Override
	public Boolean isGuest(){
		return null;
	}

	@Override
	public void onOpenMainPage(UniGameData data) {

	}

	@Override
	public void onGameCheckVersionBegin() {

	}

	@Override
	public void onEnterLoginViewEvent() {}
	
	@Override
	public void bingAccount() {
	}

	@Override
	public void setLoginPlatform(int loginPlatform) {
	}

	@Override
	public void checkVersion() {
	}

	@Override
	public void setMeanList(List<Integer> meanList) {
		// The menu list here, and the height rate below, go straight to static setters on the
		// helper.
		BeeSdkHelper.getInstance();
		BeeSdkHelper.setMeanList(meanList);
	}
	@Override
    public void onGameCheckVersionEnd(boolean hasUpgrade) {
        
    }
	@Override
    public void setHeightRate(double heightRate) {
		BeeSdkHelper.getInstance();
		BeeSdkHelper.setHeightRate(heightRate);
    }
	
	@Override
    public void hideFloatBtn() {
		BeeSdkHelper.getInstance();
		BeeSdkHelper.hideFloatBtn();
    }

	@Override
	public void showFloatBtn() {
		BeeSdkHelper.getInstance();
		BeeSdkHelper.showFloatBtn();
	}

	@Override
    public void setGameDataAccountId(String accountId) {
        
    }
	@Override
    public String getGameDataAccountId() {
        return null;
    }
	@Override
    public void setScreenDirction(int direction) {
        
    }
	
	@Override
    public void setGameDataRoleId(String roleId) {
        
    }
	@Override
    public void setGameDataRoleCreateTime(String roleCreateTime) {
        
    }
	@Override
    public void setGameDataRoleLevel(String roleLevel) {
        
    }
	@Override
    public void setGameDataRoleName(String roleName) {
        
    }
	@Override
    public void setGameDataServerId(String serverId) {
        
    }
	@Override
    public void setGameDataServerName(String serverName) {
        
    }

	@Override
	public void onExitGame(UniGameData data) {
		
	}


}
