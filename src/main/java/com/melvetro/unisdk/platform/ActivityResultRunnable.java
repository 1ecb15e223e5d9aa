/*
 * Packs an activity result's arguments and game data into a Runnable so they can be passed on
 * later. When run, it forwards them unchanged to the manager's loginSdk, or only logs a warning if
 * that field is null.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.content.Intent;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class ActivityResultRunnable implements Runnable
{
    final PlatformManager manager;
    final Activity activity ;
    final int requestCode;
    final int resultCode ;
    final Intent intent;
    final UniGameData data;
    /**
     * Stores every argument as given, with no null checks, so a null intent or data object is
     * passed through as is.
     */
    ActivityResultRunnable(PlatformManager manager, Activity activity, int requestCode, int resultCode, Intent intent,UniGameData data){
        this.manager = manager;
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
        this.data = data;
    }
    @Override
    public final void run()
    {
        // The field is read when run() executes, not at construction, so a loginSdk assigned after
        // this object was built is still used.
        if (manager.loginSdk != null)
        {
            UniSdkLog.d(manager.logTag, " onActivityResult : 调用底层sdk");
            manager.loginSdk.onActivityResult(activity, requestCode, resultCode, intent,data);
        }
        else
        {
            UniSdkLog.w(manager.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }
}
