/*
 * Runnable that forwards the activity and bundle to the login SDK's init. When the manager has no
 * login SDK it only logs a warning. No init listener is called, so the caller gets no init result
 * from this path.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.os.Bundle;

import com.melvetro.unisdk.utils.UniSdkLog;

final class InitTask implements Runnable {
    final PlatformManager manager;
    final Activity activity;
    final Bundle bundle;

    InitTask(PlatformManager platformManager, Activity activity, Bundle bundle) {
        this.manager = platformManager;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        if (manager.loginSdk != null) {
            UniSdkLog.d(manager.logTag, "init : 调用底层sdk");
            manager.loginSdk.init(this.activity, this.bundle);
            return;
        }
        UniSdkLog.w(manager.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
