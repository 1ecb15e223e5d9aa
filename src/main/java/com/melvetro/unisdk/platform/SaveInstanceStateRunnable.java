/*
 * Holds a Bundle from a save-state callback and, when run, passes it to onSaveInstanceState on the
 * manager's loginSdk. If loginSdk is null, it only logs a warning and stores nothing in the
 * bundle.
 */
package com.melvetro.unisdk.platform;

import android.os.Bundle;

import com.melvetro.unisdk.utils.UniSdkLog;

final class SaveInstanceStateRunnable implements Runnable
{
    final PlatformManager manager;
    final Bundle bundle;
    SaveInstanceStateRunnable(PlatformManager manager, Bundle bundle){
        this.manager = manager;
        this.bundle = bundle;
    }
    @Override
    public final void run()
    {
        if (manager.loginSdk != null)
        {
            UniSdkLog.d(manager.logTag, " onSaveInstanceState : 调用底层sdk");
            manager.loginSdk.onSaveInstanceState(bundle);
        }
        else
        {
            UniSdkLog.w(manager.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }
}
