/*
 * Holds game data for an exit notification and, when run, passes it to onExitGame on the manager's
 * loginSdk. With no loginSdk it only logs a warning, so the exit goes nowhere.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class ExitGameRunnable implements Runnable
{
    final PlatformManager manager;
    final UniGameData data;
    ExitGameRunnable(PlatformManager manager ,UniGameData data){
        this.manager = manager;
        this.data = data;
    }
    @Override
    public final void run()
    {
        if (manager.loginSdk != null)
        {
            UniSdkLog.d(manager.logTag, " onExitGame : 调用底层sdk");
            manager.loginSdk.onExitGame(data);
        }
        else
        {
            UniSdkLog.w(manager.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }
}
