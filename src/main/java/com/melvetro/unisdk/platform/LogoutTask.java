/*
 * Runnable that passes the logout request and its game data to the manager's login SDK.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;

final class LogoutTask implements Runnable {
    final PlatformManager manager;
    final UniGameData gameData;

    LogoutTask(PlatformManager platformManager, UniGameData gameData) {
        this.manager = platformManager;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        if (manager.loginSdk != null) {
            UniSdkLog.d(manager.logTag, " logout : 调用底层sdk");
            manager.loginSdk.logout(gameData);
            return;
        }
        // Without a login SDK the failure is still reported: the logout listener receives a
        // config-error message with UNI_CONFIG_ERR. This way callers waiting on logout always get
        // a result.
        UniSdkLog.w(manager.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        UniListenerManager.getInstance().CallLogoutResult("config error", UniErrCode.UNI_CONFIG_ERR);
    }
}
