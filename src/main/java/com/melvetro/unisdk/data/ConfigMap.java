/*
 * Wraps a HashMap of strings that is read and written by key, or swapped whole through setMap.
 */
package com.melvetro.unisdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * A string map filled by PlatformConfigLoader: the common part of PlatformConfig, LoginSdkConfig
 * and PaySdkConfig.
 */
public class ConfigMap {
	private Map<String, String> map = new HashMap<>();

	/**
	 * The default is given only when the key is absent; a key stored with "" gives "".
	 */
	public String getData(String key, String defaultValue) {
		return map.containsKey(key) ? map.get(key) : defaultValue;
	}

	public void setData(String key, String value) {
		map.put(key, value);
	}

	/**
	 * Returns the live map, not a copy, so writes through it are seen by getData.
	 */
	public Map<String, String> getMap() {
		return map;
	}

	/**
	 * A null argument becomes a new empty map, so later calls never meet a null map.
	 */
	public void setMap(Map<String, String> map) {
		this.map = map == null ? new HashMap<String, String>() : map;
	}
}
