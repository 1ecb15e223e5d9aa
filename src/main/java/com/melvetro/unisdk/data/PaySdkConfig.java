/*
 * getInstance builds the single instance the first time and hands back that same object
 * afterwards.
 */
package com.melvetro.unisdk.data;

/**
 * Singleton ConfigMap filled by PlatformConfigLoader.
 */
public class PaySdkConfig extends ConfigMap {
	private static PaySdkConfig instance;

	public static PaySdkConfig getInstance() {
		if (instance == null) {
			instance = new PaySdkConfig();
		}
		return instance;
	}
}
