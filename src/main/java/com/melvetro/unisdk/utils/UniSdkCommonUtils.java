/*
 * Static helpers that share process-wide state: a flag so device-id setup is skipped once done, a
 * last-click time for debouncing, and boolean flags in the SHARED_INFO_TAG preferences file.
 */
package com.melvetro.unisdk.utils;

import android.app.Activity;
import android.content.Context;

import com.ralnorix.deviceid.DeviceID;

public class UniSdkCommonUtils {
	public static String TAG = "UniSdkCommonUtils";

	/**
	 * Set by DeviceIdInitTask once the device id exists.
	 */
	public static boolean hasInitDeviceId = false;

	/**
	 * Two calls closer than this, in milliseconds, count as one tap.
	 */
	private static final long CLICK_INTERVAL = 1000;
	private static long lastClickTime = 0;

	public interface DeviceIdListener {
		void onDeviceIdInitialized();
	}

	/**
	 * The first call makes the device id on the activity's UI thread and then tells the listener;
	 * later calls tell the listener at once.
	 */
	public static void initDeviceId(Activity activity, DeviceIdListener listener) {
		if (hasInitDeviceId) {
			listener.onDeviceIdInitialized();
			return;
		}
		// runOnUiThread runs the task at once when already on the UI thread, otherwise posts it.
		activity.runOnUiThread(new DeviceIdInitTask(activity, listener));
	}

	/**
	 * True when the previous accepted call was less than CLICK_INTERVAL ago; only a call that
	 * answers false starts a new interval.
	 */
	public static boolean isClickFast() {
		long now = System.currentTimeMillis();
		// Example: calls at 5000, 5600 and 6200 ms return false, true, false, because 5600 left
		// lastClickTime at 5000.
		if (now - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean getSharedInfoBoolean(Context context, String key) {
		// A missing key reads as false, so a flag never stored counts as unset.
		return context.getSharedPreferences(UniSdkStaticContent.SHARED_INFO_TAG, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setSharedInfoBoolean(Context context, String key, boolean value) {
		// apply writes to disk in the background, but the new value is readable at once.
		context.getSharedPreferences(UniSdkStaticContent.SHARED_INFO_TAG, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	public static String getPhoneId(Context context) {
		return DeviceID.getInstance().readDeviceID();
	}
}
