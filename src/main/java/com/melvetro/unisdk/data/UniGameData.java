/*
 * Keeps all role and account fields in one HashMap; the named getters and setters are shortcuts
 * over getData and setData with fixed keys, so a value stored either way reads back either way.
 */
package com.melvetro.unisdk.data;

import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's role data: a string map keyed by the UniSdkStaticContent.GAMEDATA_* names, with
 * getters and setters for the fields the SDK reads most.
 */
public class UniGameData {
	/**
	 * These two keys are local to this class, yet getData("accountid") returns the same value as
	 * getAccountId.
	 */
	private static final String ACCOUNT_ID = "accountid";
	private static final String LOGIN_DATA = "logindata";

	private final Map<String, String> data = new HashMap<>();

	/**
	 * A key never set returns null.
	 */
	public String getData(String key) {
		return data.get(key);
	}

	/**
	 * Setting a key again replaces its value; null is stored like any other value.
	 */
	public void setData(String key, String value) {
		data.put(key, value);
	}

	public String getAccountId() {
		return getData(ACCOUNT_ID);
	}

	public void setAccountId(String accountId) {
		setData(ACCOUNT_ID, accountId);
	}

	public void setLoginData(String loginData) {
		setData(LOGIN_DATA, loginData);
	}

	public String getRoleId() {
		return getData(UniSdkStaticContent.GAMEDATA_ROLE_ID);
	}

	public void setRoleId(String roleId) {
		setData(UniSdkStaticContent.GAMEDATA_ROLE_ID, roleId);
	}

	public String getRoleName() {
		return getData(UniSdkStaticContent.GAMEDATA_ROLE_NAME);
	}

	public void setRoleName(String roleName) {
		setData(UniSdkStaticContent.GAMEDATA_ROLE_NAME, roleName);
	}

	public String getRoleLevel() {
		return getData(UniSdkStaticContent.GAMEDATA_ROLE_LEVEL);
	}

	public void setRoleLevel(String roleLevel) {
		setData(UniSdkStaticContent.GAMEDATA_ROLE_LEVEL, roleLevel);
	}

	/**
	 * Server id and zone id are one entry, since both use GAMEDATA_ZONE_ID.
	 */
	public String getServerId() {
		return getData(UniSdkStaticContent.GAMEDATA_ZONE_ID);
	}

	public void setServerId(String serverId) {
		setData(UniSdkStaticContent.GAMEDATA_ZONE_ID, serverId);
	}

	public String getServerName() {
		return getData(UniSdkStaticContent.GAMEDATA_ZONE_NAME);
	}

	public void setServerName(String serverName) {
		setData(UniSdkStaticContent.GAMEDATA_ZONE_NAME, serverName);
	}

	/**
	 * Logs every field and returns the same text.
	 */
	public String toStringGameData() {
		// HashMap.toString gives "{key=value, ...}" with entries in no fixed order.
		String text = data.toString();
		UniSdkLog.d("UniGameData", text);
		return text;
	}
}
