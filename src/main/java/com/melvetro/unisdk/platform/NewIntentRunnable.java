/*
 * Carries a new Intent with its Activity and, when run, forwards both to onNewIntent on the
 * manager's loginSdk. If loginSdk is null, the intent is dropped after a warning log.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.content.Intent;

import com.melvetro.unisdk.utils.UniSdkLog;

final class NewIntentRunnable implements Runnable
{
    final PlatformManager manager;
    final Activity activity ;
    final Intent intent;
    NewIntentRunnable(PlatformManager manager, Activity activity, Intent intent){
        this.manager = manager;
        this.activity = activity;
        this.intent = intent;
    }
    @Override
    public final void run()
    {
        // This is checked on each run, not when the object is created.
        if (manager.loginSdk != null)
        {
            UniSdkLog.d(manager.logTag, " onNewIntent : 调用底层sdk");
            manager.loginSdk.onNewIntent(activity, intent);
        }
        else
        {
            UniSdkLog.w(manager.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }
}
