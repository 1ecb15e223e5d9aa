/*
 * Runnable that hands an untyped map of request parameters to the login SDK's requestServer. The
 * map is kept by reference and passed on as is. With no login SDK only a warning is logged.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

import java.util.Map;

final class RequestServerTask implements Runnable {
    final PlatformManager manager;
    final Map requestParams;

    RequestServerTask(PlatformManager platformManager, Map map) {
        this.manager = platformManager;
        this.requestParams = map;
    }

    @Override
    public final void run() {
        if (manager.loginSdk != null) {
            UniSdkLog.d(manager.logTag, "onPlay30Min : 调用底层sdk");
            manager.loginSdk.requestServer(requestParams);
            return;
        }
        UniSdkLog.w(manager.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
}
