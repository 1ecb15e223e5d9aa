/*
 * Device-id listener that, once the device id is ready, starts platform initialization with the
 * stored activity and bundle. It first starts the buying-quantity report when
 * reportUniBuyingQuantityReport is set. It then registers the init and logout callbacks with
 * UniListenerManager before any init call, and finally calls PlatformManager init.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.os.Bundle;

import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;

final class DeviceIdInitAction implements UniSdkCommonUtils.DeviceIdListener {
    final UniSdkManager manager;
    final Activity activity;
    final UniInitCallback initCallback;
    final UniLogoutCallback logoutCallback;
    final Bundle bundle;

    DeviceIdInitAction(UniSdkManager uniSdkManager, Activity activity, UniInitCallback uniInitCallback, UniLogoutCallback uniLogoutCallback, Bundle bundle) {
        this.manager = uniSdkManager;
        this.activity = activity;
        this.initCallback = uniInitCallback;
        this.logoutCallback = uniLogoutCallback;
        this.bundle = bundle;
    }

    @Override
    public final void onDeviceIdInitialized() {
        if (UniSdkManager.reportUniBuyingQuantityReport) {
            UniBuyingQuantityReport.getInstance().initReport(this.activity);
        }
        UniListenerManager.getInstance().setInitListener(this.initCallback);
        UniListenerManager.getInstance().setLogoutListener(this.logoutCallback);
        // When oldInit is false, newInit is set and the one-argument init runs before the bundle
        // overload. When oldInit is true, only the bundle overload runs.
        if (!this.manager.oldInit) {
            this.manager.newInit = true;
            PlatformManager.sharedInstance().init(this.activity);
        }
        PlatformManager.sharedInstance().init(this.activity, this.bundle);
    }
}
