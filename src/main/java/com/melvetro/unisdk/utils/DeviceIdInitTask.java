/*
 * Runnable that initialises DeviceID with the stored activity, then sets
 * UniSdkCommonUtils.hasInitDeviceId and notifies the listener.
 */
package com.melvetro.unisdk.utils;

import android.app.Activity;

import com.ralnorix.deviceid.DeviceID;

final class DeviceIdInitTask implements Runnable {
    final Activity activity;
    final UniSdkCommonUtils.DeviceIdListener callback;

    DeviceIdInitTask(Activity activity, UniSdkCommonUtils.DeviceIdListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        UniSdkLog.d(UniSdkCommonUtils.TAG, "initDeviceId 开始");
        //先完成oaid初始化
        OaidHelper.getInstance();
        DeviceID.getInstance().init(activity);
        // Set before onDeviceIdInitialized so the callback sees the device id as initialised.
        UniSdkCommonUtils.hasInitDeviceId = true;
        callback.onDeviceIdInitialized();

    }

}
