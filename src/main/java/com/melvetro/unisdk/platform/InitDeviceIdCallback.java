/*
 * Device-id listener for the init path that takes no bundle. Once the device id is ready it starts
 * the buying-quantity report if enabled, registers the init and logout callbacks, and calls the
 * one-argument PlatformManager init.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;

import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkLog;

final class InitDeviceIdCallback implements UniSdkCommonUtils.DeviceIdListener {
    final UniSdkManager manager;
    final Activity activity;
    final UniInitCallback initCallback;
    final UniLogoutCallback logoutCallback;

    InitDeviceIdCallback(UniSdkManager uniSdkManager, Activity activity, UniInitCallback uniInitCallback, UniLogoutCallback uniLogoutCallback) {
        this.manager = uniSdkManager;
        this.activity = activity;
        this.initCallback = uniInitCallback;
        this.logoutCallback = uniLogoutCallback;
    }

    @Override
    public final void onDeviceIdInitialized() {
        UniSdkLog.d(UniSdkManager.TAG, "initDeviceId after");
        if (UniSdkManager.reportUniBuyingQuantityReport) {
            UniBuyingQuantityReport.getInstance().initReport(this.activity);
        }
        // Registration comes before the init call, so both listeners are already in place when
        // PlatformManager init runs.
        UniListenerManager.getInstance().setInitListener(this.initCallback);
        UniListenerManager.getInstance().setLogoutListener(this.logoutCallback);
        PlatformManager.sharedInstance().init(this.activity);
    }
}
