/*
 * Runnable that asks the manager's login SDK to show real-name authentication. Without a login SDK
 * it only logs a warning, and no callback reports the skipped step.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

final class RealNameAuthTask implements Runnable {
    final PlatformManager manager;

    RealNameAuthTask(PlatformManager platformManager) {
        this.manager = platformManager;
    }

    @Override
    public final void run() {
        if (manager.loginSdk != null) {
            UniSdkLog.d(manager.logTag, "showRealNameAuth : 调用底层sdk");
            manager.loginSdk.showRealNameAuth();
            return;
        }
        UniSdkLog.w(manager.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
