/*
 * Runnable that starts the wxLogin flow through the manager's login SDK, passing the game data
 * along.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;

final class WxLoginTask implements Runnable {
    final PlatformManager manager;
    final UniGameData gameData;

    WxLoginTask(PlatformManager platformManager, UniGameData gameData) {
        this.manager = platformManager;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        if (manager.loginSdk != null) {
            UniSdkLog.d(manager.logTag, "wxLogin : 调用底层sdk");
            manager.loginSdk.wxLogin(this.gameData);
            return;
        }
        // With no login SDK the login listener is still told of the failure with LOGIN_FAILED, so
        // a caller waiting for a login result receives one.
        UniSdkLog.w(manager.logTag, "wxLogin : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        UniListenerManager.getInstance().CallLoginResult("_loginSdkManger没有实例", UniErrCode.LOGIN_FAILED);
    }
}
