/*
 * One shared instance, made on the first getInstance call and returned by each later call.
 */
package com.melvetro.unisdk.data;

/**
 * Singleton ConfigMap filled by PlatformConfigLoader.
 */
public class PlatformConfig extends ConfigMap {
	private static PlatformConfig instance;

	public static PlatformConfig getInstance() {
		if (instance == null) {
			instance = new PlatformConfig();
		}
		return instance;
	}
}
