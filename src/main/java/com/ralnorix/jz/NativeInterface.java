/*
 * Declares static native methods whose bodies live in a native library, so Java code can hand
 * flags, result codes and strings to native code. A lazily created shared instance is kept
 * alongside them.
 */
package com.ralnorix.jz;

public class NativeInterface {
	
	private static NativeInterface m_sInstance = null;
		
		public static NativeInterface getInstance(){
			// The instance is built on the first call, and that same object is returned on every
			// call after.
			if(m_sInstance==null){
				m_sInstance = new NativeInterface();
			}
			
			return m_sInstance;
		}
		/**
		 * Each method below is static, so calls need no instance. Each binds by its JNI name to a
		 * native body and throws UnsatisfiedLinkError if that library is not yet loaded.
		 */
		public static native void InitedCallback(boolean bInited);
		public static native boolean IsWifiNetwork();

		public static native void InitFinished(int isLoginageEnabled) ;
		public static native void SetIsLogining(boolean bLogining);
		public static native void SetIdentificationStatus(boolean bStatus);
		
		public static native void InitedCallback2(String url);
		public static native void LoginSuccess();
		public static native void LoginFailed();
		public static native void ZheDieChangeCallback(int hs, int state);
		public static native void LogoutSuccess();
		public static native void LogoutFailed();
		public static native void WechatSendCallback(int ret);
		public static native void IsPlatformYYB(boolean isYYB);
		public static native void UnbindSuccess();
		public static native void UnbindFailed();
		public static native void UpgradeGuestCallback(boolean flag);
		public static native void OnKeyDown();
		public static native void QuickGame();
		public static native void NetworkChange(int flag);
		public static native void InputDone(String ret);
	
}
