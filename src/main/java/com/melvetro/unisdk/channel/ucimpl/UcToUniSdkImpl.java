/*
 * Connects the unified platform template to the channel code. init, login, pay, logout, exit and
 * the three role events are forwarded to the shared UcSdkManager; every other hook is empty or
 * returns a fixed value. init must be called first, because it stores the context used for toasts
 * and gives the manager the activity that login and the SDK calls use. Pay is forwarded only once
 * a uni uid has been set on UniSdkManager.
 */
package com.melvetro.unisdk.channel.ucimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.UniSdkPlatformTemplate;

import java.util.List;

public class UcToUniSdkImpl extends UniSdkPlatformTemplate {
	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static UcToUniSdkImpl instance = null;
	/**
	 * Set by init and used only as the context of the not-logged-in toast in pay.
	 */
	private Context _ctx = null;
	

	public static UcToUniSdkImpl getInstance() {
		if(instance == null) {
			instance = new UcToUniSdkImpl();
		}
		return instance;
	}

	@Override
	public boolean hasFastLogin() {
		// Always false, and fastLogin is empty, so this channel offers no fast login.
		return false;
	}

	@Override
	public void hideFloatBtn() {
	}

	@Override
	public void showFloatBtn() {
	}
	@Override
	public void setHeightRate(double rate) {
	}
	@Override
	public void setScreenDirction(int screenDirction) {
	}
	@Override
	public String getGameDataAccountId() {
		// Returns null; this class does not keep account ids.
		return null;
	}
	@Override
	public void setGameDataAccountId(String accountId) {
	}
	@Override
	public void setGameDataServerId(String serverId) {
	}
	@Override
	public void setGameDataRoleId(String roleId) {
	}
	@Override
	public void setGameDataRoleLevel(String roleLevel) {
	}
	@Override
	public void setGameDataServerName(String serverName) {
	}
	@Override
	public void setGameDataRoleName(String roleName) {
	}
	@Override
	public void setGameDataRoleCreateTime(String roleCreateTime) {
	}
	@Override
	public void setLoginPlatform(int loginPlatform) {
	}
	@Override
	public void logEvent() {
	}
	@Override
	public void bingAccount() {
	}
	@Override
	public Boolean isGuest() {
		// Returns null rather than a Boolean value, so callers must check for null before
		// unboxing.
		return null;
	}

	@Override
	public void checkVersion() {
	}

	@Override
	public void init(Activity activity) {
		_ctx = activity;
		
		// The manager keeps the same activity and reads its ids from LoginSdkConfig.
		UcSdkManager.getInstance().init(activity);
	}

	@Override
	public void fastLogin(UniGameData gameData) {
	}

	@Override
	public void login(UniGameData gameData) {
	    Log.i("ucdev", "UcToUniSdkImpl login");
	    UcSdkManager manager = UcSdkManager.getInstance();
	    Log.i("ucdev", "UcSdk doLogin");
	    // LoginRunnable runs on the activity's UI thread. manager.activity is null until init has
	    // run, so calling login before init throws NullPointerException here.
	    manager.activity.runOnUiThread(new LoginRunnable(manager));
	}

	@Override
	public void onCreateGame(Activity activity) {
	}

	@Override
	public void onStartGame(Activity activity) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onRestartGame(Activity activity) {
	}

	@Override
	public void onPauseGame(Activity activity) {
	}

	@Override
	public void onResumeGame(Activity activity) {
	}

	@Override
	public void pay(int amount, String productId, String productName,
			String productDesc, String pointRate, String pointName, String orderTitle,
			String paramPack, int count, UniGameData gameData) {
		// UcSdkManager sets this uid after the server verifies a login; null or empty means no
		// verified login yet, so no order is requested.
		String uniUid = UniSdkManager.getInstance().getUniUid();
		if (uniUid == null || uniUid.equals("")) {
			Toast.makeText(_ctx, "非登录状态,请先登录", Toast.LENGTH_SHORT).show();
		} else {
			// Only amount, product id, product name and paramPack are forwarded; the rest are
			// dropped.
			UcSdkManager.getInstance().pay(amount, productId, productName,
					paramPack, gameData);
		}
	}

	@Override
	public void logout(UniGameData gameData) {
		// Exceptions are printed inside the manager, and this call reports nothing to the game.
		UcSdkManager.getInstance().logout();
	}

	@Override
	public void onStopGame(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void exit(UniGameData gameData) {
		// The SDK exit call reuses the parameters built by init.
		UcSdkManager.getInstance().exit();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data, UniGameData gameData) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onExitGame(UniGameData gameData) {
	}

	@Override
	public void onOpenMainPage(UniGameData gameData) {
	}

	@Override
	public void setMeanList(List<Integer> meanList) {
	}

	@Override
	public void onEnterGameEvent(UniGameData gameData) {
		// The data must be stored on the manager first, because submitRoleData reads it from that
		// field rather than taking a parameter.
		UcSdkManager.getInstance().gameData = gameData;
		UcSdkManager.getInstance().submitRoleData();
	}

	@Override
	public void onCreatRoleEvent(UniGameData gameData) {
		// Same order as onEnterGameEvent; this gameData also stays on the manager until pay or
		// another role event replaces it.
		UcSdkManager.getInstance().gameData = gameData;
		UcSdkManager.getInstance().submitRoleData();
	}

	@Override
	public void onLevelUpEvent(UniGameData gameData) {
		// A level-up reports the full role data set again, with the new level read from gameData.
		UcSdkManager.getInstance().gameData = gameData;
		UcSdkManager.getInstance().submitRoleData();
	}

	@Override
	public void onEnterLoginViewEvent() {
	}

	@Override
	public void onGameCheckVersionBegin() {
	}

	@Override
	public void onGameCheckVersionEnd(boolean enterGame) {
	}

	@Override
	public String getChannelId() {
		// Returns null; the channel id sent to the game servers is read from PlatformConfig
		// instead.
		return null;
	}
}
