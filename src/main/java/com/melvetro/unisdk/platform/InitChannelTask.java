/*
 * Keeps only the manager and, when run, reads its package-visible loginSdk, activity and logTag
 * fields.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

/**
 * Hands the activity saved by initPlatform to the login SDK's init. With no login SDK, nothing
 * happens beyond a logged warning.
 */
final class InitChannelTask implements Runnable {
    final PlatformManager manager;

    InitChannelTask(PlatformManager platformManager) {
        this.manager = platformManager;
    }

    @Override
    public final void run() {
        // The SDK is read at run time, not at construction, so one set after the task was created
        // is still used.
        if (manager.loginSdk != null) {
            UniSdkLog.d(manager.logTag, "init : 调用底层sdk");
            manager.loginSdk.init(manager.activity);
            return;
        }
        UniSdkLog.w(manager.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
