/*
 * Runnable that reports the end of registration, with its game data, to the manager's login SDK.
 * It logs on entry before checking the login SDK, so the call shows in the log even when no SDK is
 * configured and only a warning follows.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class RegisterFinishTask implements Runnable {
    final PlatformManager manager;
    final UniGameData gameData;

    RegisterFinishTask(PlatformManager platformManager, UniGameData gameData) {
        this.manager = platformManager;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        UniSdkLog.d(this.manager.logTag, "onRegisterFinish:");
        if (this.manager.loginSdk != null) {
            UniSdkLog.d(this.manager.logTag, "onRegisterFinish : 调用底层sdk");
            this.manager.loginSdk.onRegisterFinish(this.gameData);
            return;
        }
        UniSdkLog.w(this.manager.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
