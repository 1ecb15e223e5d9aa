/*
 * Forwards the game's pause callback, with its Activity, to the loaded login channel module.
 * PlatformManager posts it to the UI thread. When no login module was loaded, it only logs a
 * warning and the call is dropped.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;

import com.melvetro.unisdk.utils.UniSdkLog;

/** 暂停游戏任务*/
final class PauseGameTask implements Runnable {
    final PlatformManager owner;

    final Activity activity;

    PauseGameTask(PlatformManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.owner.loginSdk != null) {
            UniSdkLog.d(this.owner.logTag, " onPauseGame : 调用底层sdk");
            this.owner.loginSdk.onPauseGame(activity);
        } else {
            UniSdkLog.w(this.owner.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }


}
