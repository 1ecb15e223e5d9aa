/*
 * Turns a stop notification for an Activity into a Runnable. When run, it calls onStopGame on the
 * manager's loginSdk if one is set, and otherwise only logs a warning.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;

import com.melvetro.unisdk.utils.UniSdkLog;

final class StopGameRunnable implements Runnable
{
    final PlatformManager manager;
    final Activity activity;
    StopGameRunnable(PlatformManager manager ,Activity activity){
        this.manager = manager;
        this.activity = activity;
    }
    @Override
    public final void run()
    {
        if (manager.loginSdk != null)
        {
            UniSdkLog.d(manager.logTag, " onStopGame : 调用底层sdk");
            manager.loginSdk.onStopGame(activity);
        }
        else
        {
            UniSdkLog.w(manager.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }
}
