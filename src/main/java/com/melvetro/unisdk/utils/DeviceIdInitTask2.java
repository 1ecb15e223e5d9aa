package com.melvetro.unisdk.utils;

import android.app.Activity;

import com.ralnorix.deviceid.DeviceID;

final class DeviceIdInitTask2 implements Runnable {
    final Activity activity;
    final UniSdkCommonUtils.DeviceIdListener callback;

    DeviceIdInitTask2(Activity activity, UniSdkCommonUtils.DeviceIdListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        UniSdkLog.d(UniSdkCommonUtils.TAG, "initDeviceId 开始");
        OaidHelperCompat.getInstance();
        DeviceID.getInstance().init(activity);
        UniSdkCommonUtils.hasInitDeviceId = true;
        callback.onDeviceIdInitialized();
    }
}
