/*
 * Runs the game SDK login on whichever thread executes it, which is the activity's UI thread when
 * started from UcToUniSdkImpl.login. It calls login only after the init-success event has set
 * sdkInitialized, and otherwise shows a toast. SDK exceptions are only printed.
 */
package com.melvetro.unisdk.channel.ucimpl;

import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;

/**
 * uc登录Runnable
 *
 */
final class LoginRunnable implements Runnable {
	final UcSdkManager manager;

	LoginRunnable(UcSdkManager manager) {
		this.manager = manager;
    }

    @Override
    public final void run() {
    	try {
    	    Log.i("ucdev", "UcSdk isInit" + manager.sdkInitialized);
			if(manager.sdkInitialized) {
				UCGameSdk.defaultSdk().login(manager.activity, null);
			} else 
				Toast.makeText(manager.activity, "SDK 尚未初始化！", Toast.LENGTH_SHORT).show();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
}
