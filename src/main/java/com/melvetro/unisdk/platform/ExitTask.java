/*
 * Runnable that passes the exit request and its game data to the manager's login SDK. Unlike the
 * logout path, a missing login SDK here produces only a warning log and no listener callback.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class ExitTask implements Runnable {
    final PlatformManager manager;
    final UniGameData gameData;

    ExitTask(PlatformManager platformManager, UniGameData gameData) {
        this.manager = platformManager;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        if (manager.loginSdk != null) {
            UniSdkLog.d(manager.logTag, " exit : 调用底层sdk");
            manager.loginSdk.exit(gameData);
            return;
        }
        UniSdkLog.w(manager.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
