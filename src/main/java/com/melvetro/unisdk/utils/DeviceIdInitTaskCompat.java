/*
 * Runnable that gets OaidHelperCompat's instance, initializes DeviceID with the activity, sets
 * UniSdkCommonUtils.hasInitDeviceId and then calls the listener.
 */
package com.melvetro.unisdk.utils;

import android.app.Activity;

import com.ralnorix.deviceid.DeviceID;

final class DeviceIdInitTaskCompat implements Runnable {
    final Activity activity;
    final UniSdkCommonUtils.DeviceIdListener callback;

    DeviceIdInitTaskCompat(Activity activity, UniSdkCommonUtils.DeviceIdListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        UniSdkLog.d(UniSdkCommonUtils.TAG, "initDeviceId 开始");
        OaidHelperCompat.getInstance();
        DeviceID.getInstance().init(activity);
        // The flag is set before the callback, so a call to initDeviceId made from the listener
        // returns at once.
        UniSdkCommonUtils.hasInitDeviceId = true;
        callback.onDeviceIdInitialized();
    }
}
