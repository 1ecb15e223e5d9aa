/*
 * Runnable that reports the opening of the main page, with its game data, to the manager's login
 * SDK. A missing login SDK leads only to a warning log, with no callback to any listener.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class OpenMainPageTask implements Runnable {
    final PlatformManager manager;
    final UniGameData gameData;

    OpenMainPageTask(PlatformManager platformManager, UniGameData gameData) {
        this.manager = platformManager;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        if (manager.loginSdk != null) {
            UniSdkLog.d(manager.logTag, " onOpenMainPage : 调用底层sdk");
            manager.loginSdk.onOpenMainPage(this.gameData);
            return;
        }
        UniSdkLog.w(manager.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
