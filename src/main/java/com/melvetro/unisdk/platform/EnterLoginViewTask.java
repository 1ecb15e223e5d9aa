/*
 * Runnable that tells the manager's login SDK that the login view has been entered. If no login
 * SDK is configured it logs a warning and does nothing else.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

final class EnterLoginViewTask implements Runnable {
    final PlatformManager manager;

    EnterLoginViewTask(PlatformManager platformManager) {
        this.manager = platformManager;
    }

    @Override
    public final void run() {
        if (manager.loginSdk != null) {
            UniSdkLog.d(manager.logTag, " onEnterLoginViewEvent : 调用底层sdk");
            manager.loginSdk.onEnterLoginViewEvent();
            return;
        }
        UniSdkLog.w(manager.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
