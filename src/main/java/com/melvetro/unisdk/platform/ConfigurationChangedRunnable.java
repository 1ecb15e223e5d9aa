/*
 * Defers forwarding a changed Configuration to the manager's loginSdk. When run, it passes the
 * object on if loginSdk is set, and otherwise only logs a warning, so the change is dropped.
 */
package com.melvetro.unisdk.platform;

import android.content.res.Configuration;

import com.melvetro.unisdk.utils.UniSdkLog;

final class ConfigurationChangedRunnable implements Runnable
{
    final PlatformManager manager;
    final Configuration configuration;
    ConfigurationChangedRunnable(PlatformManager manager, Configuration configuration){
        this.manager = manager;
        this.configuration = configuration;
    }
    @Override
    public final void run()
    {
        // This check runs at run time, so the outcome depends on loginSdk at that moment.
        if (manager.loginSdk != null)
        {
            UniSdkLog.d(manager.logTag, " onConfigurationChanged : 调用底层sdk");
            manager.loginSdk.onConfigurationChanged(configuration);
        }
        else
        {
            UniSdkLog.w(manager.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }
}
