/*
 * A single instance, made on first use without locking, carries the version check's answer, its
 * finished flag, the new version and the two activities between screens. Nothing here acts on
 * these values; callers write and read them in turn: JniInterface stores the answer before
 * starting CheckVersionActivity, and AppActivity sets the game's activity in onCreate.
 */
package com.utils;

import android.app.Activity;

/**
 * Holds the version-check state shared by the game activity and CheckVersionActivity.
 */
public class UpdateVersionUtils {
	private static UpdateVersionUtils instance;

	/**
	 * The new version, once its files are in place.
	 */
	public String reqVersionString = "";
	private Activity crtActivity;
	private Activity updateActivity;
	private String checkVersionResult = "";
	/**
	 * Starts false and changes only through setCheckVersionFinished.
	 */
	private boolean checkVersionFinished = false;

	public static UpdateVersionUtils GetInstance() {
		if (instance == null)
			instance = new UpdateVersionUtils();
		return instance;
	}

	/**
	 * The game's activity.
	 */
	public Activity getCrtActivity() {
		return crtActivity;
	}

	public void setCrtActivity(Activity activity) {
		crtActivity = activity;
	}

	/**
	 * CheckVersionActivity while it is open, else null.
	 */
	public void setUpdateActivity(Activity activity) {
		updateActivity = activity;
	}

	public String getCheckVersionResult() {
		return checkVersionResult;
	}

	public void setCheckVersionResult(String result) {
		checkVersionResult = result;
	}

	public boolean isCheckVersionFinished() {
		return checkVersionFinished;
	}

	public void setCheckVersionFinished(boolean finished) {
		checkVersionFinished = finished;
	}
}
