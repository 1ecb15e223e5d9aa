/*
 * Runnable that asks the manager's login SDK for channel login data when it exists. With no login
 * SDK it logs a warning and returns without notifying any listener.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

final class ChannelLoginDataTask implements Runnable {
    final PlatformManager manager;

    ChannelLoginDataTask(PlatformManager platformManager) {
        this.manager = platformManager;
    }

    @Override
    public final void run() {
        if (this.manager.loginSdk != null) {
            UniSdkLog.d(this.manager.logTag, "onPlay30Min : 调用底层sdk");
            this.manager.loginSdk.GetChannelLoginData();
            return;
        }
        UniSdkLog.w(this.manager.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
