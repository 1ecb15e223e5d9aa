/*
 * Runnable that forwards a resource-update event with its game data to the manager's login SDK. It
 * first logs the name of the thread running it, which shows where the task was dispatched. Without
 * a login SDK it only warns.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class ResUpdateTask implements Runnable {
    final PlatformManager manager;
    final UniGameData gameData;

    ResUpdateTask(PlatformManager platformManager, UniGameData gameData) {
        this.manager = platformManager;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        UniSdkLog.d(this.manager.logTag, "onResUpdate:" + Thread.currentThread().getName());
        if (this.manager.loginSdk != null) {
            UniSdkLog.d(this.manager.logTag, "onResUpdate : 调用底层sdk");
            this.manager.loginSdk.onResUpdate(this.gameData);
            return;
        }
        UniSdkLog.w(this.manager.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
