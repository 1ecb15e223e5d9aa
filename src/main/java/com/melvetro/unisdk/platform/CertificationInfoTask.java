/*
 * Runnable that forwards a certification-info request to the platform manager's login SDK when one
 * is set. Otherwise it only logs a warning and calls back no one.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

final class CertificationInfoTask implements Runnable {
    final PlatformManager manager;

    CertificationInfoTask(PlatformManager platformManager) {
        this.manager = platformManager;
    }

    @Override
    public final void run() {
        if (manager.loginSdk != null) {
            UniSdkLog.d(manager.logTag, "getCertificationInfo : 调用底层sdk");
            manager.loginSdk.getCertificationInfo();
            return;
        }
        UniSdkLog.w(manager.logTag, "getCertificationInfo : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
