/*
 * Every lifecycle and system callback is forwarded to the UniSdkOpenApi singleton, with this
 * activity or the callback's own arguments, so the SDK follows the game's lifecycle. onCreate
 * first records the activity where JniInterface and UpdateVersionUtils can reach it, then lets the
 * SDK create before the logo is shown and UniSDKUitls starts its init. On the way up (start,
 * restart, resume) super runs before the SDK hears; on the way down (pause, stop, destroy) the SDK
 * hears first, while the activity is still in its earlier state.
 */
package com.ralnorix.jz;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.listener.UniShowLogoCallback;
import com.utils.UniSDKUitls;
import com.utils.UpdateVersionUtils;

/**
 * The launcher: the game's activity. It shows the logo (unless started with "nologo", as after
 * an update), starts the SDK, and hands its lifecycle to the SDK.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// JniInterface's static methods read this reference for the engine's calls, and
		// onCheckVersionResult starts an activity from it, so it must be set before the engine can
		// call in.
		JniInterface.m_CrtActivity = this;
		UpdateVersionUtils.GetInstance().setCrtActivity(this);
		UniSdkOpenApi.GetInstance().onCreateGame(this);
		// The extra defaults to false, so a plain launch shows the logo; the callback only logs
		// the message and code it gets.
		if (!getIntent().getBooleanExtra("nologo", false)) {
			UniSdkOpenApi.GetInstance().ShowLogo(this, new UniShowLogoCallback() {
				@Override
				public void onShowLogoCallback(String msg, int resultCode) {
					Log.i("FG", "AppActivity onShowLogoCallback msg = " + msg + ", resultCode = " + resultCode);
				}
			});
		}
		// SDK init starts only after the SDK has seen onCreateGame and the logo has been
		// requested.
		UniSDKUitls.GetInstance().initSdk();
	}

	@Override
	protected void onStart() {
		super.onStart();
		UniSdkOpenApi.GetInstance().onStartGame(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		UniSdkOpenApi.GetInstance().onRestartGame(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UniSdkOpenApi.GetInstance().onResumeGame(this);
	}

	@Override
	protected void onPause() {
		UniSdkOpenApi.GetInstance().onPauseGame(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		UniSdkOpenApi.GetInstance().onStopGame(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		UniSdkOpenApi.GetInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		UniSdkOpenApi.GetInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Along with the result, the SDK gets the game data that UniSDKUitls holds at that moment.
		UniSdkOpenApi.GetInstance().onActivityResult(this, requestCode, resultCode, data, UniSDKUitls.GetInstance().getGameData());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The SDK writes into the same Bundle after super has saved the activity's own state.
		UniSdkOpenApi.GetInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		UniSdkOpenApi.GetInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		UniSdkOpenApi.GetInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		UniSdkOpenApi.GetInstance().onWindowFocusChanged(hasFocus);
	}
}
