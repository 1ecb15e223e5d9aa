/*
 * Runnable that forwards the thirty-minute play event and its game data to the manager's login
 * SDK. If the login SDK is absent it logs a warning and returns without informing any listener.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class Play30MinTask implements Runnable {
    final PlatformManager manager;
    final UniGameData gameData;

    Play30MinTask(PlatformManager platformManager, UniGameData gameData) {
        this.manager = platformManager;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        if (manager.loginSdk != null) {
            UniSdkLog.d(manager.logTag, "onPlay30Min : 调用底层sdk");
            manager.loginSdk.onPlay30Min(gameData);
            return;
        }
        UniSdkLog.w(manager.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
