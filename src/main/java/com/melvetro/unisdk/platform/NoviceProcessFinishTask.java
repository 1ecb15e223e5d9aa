/*
 * Runnable that tells the manager's login SDK that the novice process has finished, passing the
 * game data through unchanged. With no login SDK it logs a warning and no listener is informed.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class NoviceProcessFinishTask implements Runnable {
    final PlatformManager manager;
    final UniGameData gameData;

    NoviceProcessFinishTask(PlatformManager platformManager, UniGameData gameData) {
        this.manager = platformManager;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        if (this.manager.loginSdk != null) {
            UniSdkLog.d(this.manager.logTag, "onNoviceProcessFinish : 调用底层sdk");
            this.manager.loginSdk.onNoviceProcessFinish(this.gameData);
            return;
        }
        UniSdkLog.w(this.manager.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
