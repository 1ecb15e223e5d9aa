/*
 * Messages posted to mHandler run on the main looper, so the NativeInterface calls they trigger
 * always happen on the main thread, whatever thread posted them. The static methods the engine
 * calls work through m_CrtActivity, so AppActivity.onCreate must have set it first.
 */
package com.ralnorix.jz;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.utils.UniSDKUitls;
import com.utils.UpdateVersionUtils;

/**
 * The Java side of the engine bridge: messages from the SDK glue become NativeInterface calls on
 * the main thread, and the engine calls the static methods here.
 */
public class JniInterface {
	/**
	 * The game's activity.
	 */
	public static Activity m_CrtActivity = null;

	/**
	 * what 1: login result (arg1 1 success, else failure); 2: text input done (obj the text);
	 * 3: logout success; 4: logout failed.
	 */
	public static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Any arg1 other than 1, including the default 0 of a message that never set it,
				// reports a failed login.
				if (msg.arg1 == 1) {
					NativeInterface.LoginSuccess();
				} else {
					NativeInterface.LoginFailed();
				}
				break;
			case 2:
				// obj is cast to String; a message posted without obj passes null to InputDone.
				NativeInterface.InputDone((String) msg.obj);
				break;
			case 3:
				NativeInterface.LogoutSuccess();
				break;
			case 4:
				NativeInterface.LogoutFailed();
				break;
			default:
				break;
			}
		}
	};

	public static String getOpId() {
		return UniSDKUitls.GetInstance().getOpId(m_CrtActivity);
	}

	public static String getGameOpId() {
		return UniSDKUitls.GetInstance().getGameOpId(m_CrtActivity);
	}

	/**
	 * The engine hands in the version-check answer; CheckVersionActivity opens over the game to act
	 * on it.
	 */
	public static void onCheckVersionResult(String result) {
		// The answer is stored before the start, so it is already in place when
		// CheckVersionActivity opens.
		UpdateVersionUtils.GetInstance().setCheckVersionResult(result);
		m_CrtActivity.startActivity(new Intent(m_CrtActivity, CheckVersionActivity.class));
	}
}
