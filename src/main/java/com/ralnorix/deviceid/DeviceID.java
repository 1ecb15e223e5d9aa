/*
 * getInstance makes one shared object on first use, without locking. init must run once with an
 * activity before readDeviceID returns anything but the empty string, and every later call reads
 * back the same stored value.
 */
package com.ralnorix.deviceid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One id for this installation: made on the first start and kept in the app's private
 * preferences, so every later start reads the same one.
 */
public class DeviceID {
	private static final String PREFS = "device_id";
	private static final String KEY = "id";
	private static DeviceID instance;

	private String deviceId = "";

	public static DeviceID getInstance() {
		if (instance == null) {
			instance = new DeviceID();
		}
		return instance;
	}

	public void init(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		deviceId = prefs.getString(KEY, "");
		// A missing key and a stored empty string both count as no id, so a new random UUID is
		// made; commit writes synchronously, so the id is on disk before init returns.
		if (deviceId.isEmpty()) {
			deviceId = UUID.randomUUID().toString();
			prefs.edit().putString(KEY, deviceId).commit();
		}
	}

	/**
	 * "" until init has run.
	 */
	public String readDeviceID() {
		return deviceId;
	}
}
