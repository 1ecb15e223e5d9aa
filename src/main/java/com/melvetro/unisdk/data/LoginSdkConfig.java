/*
 * The shared instance is created on the first getInstance call and returned on every later one.
 */
package com.melvetro.unisdk.data;

/**
 * Singleton ConfigMap filled by PlatformConfigLoader.
 */
public class LoginSdkConfig extends ConfigMap {
	private static LoginSdkConfig instance;

	public static LoginSdkConfig getInstance() {
		if (instance == null) {
			instance = new LoginSdkConfig();
		}
		return instance;
	}
}
