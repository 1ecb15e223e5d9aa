/*
 * Plain holder of five strings, each null until its setter runs; nothing is parsed or checked, so
 * the money text keeps whatever format it was given.
 */
package com.melvetro.unisdk.data;

/**
 * An order as the SDK server created it, for the pay reports.
 */
public class ChannelPayDataResult {
	private String accountId;
	/**
	 * Kept as text rather than a number, so no rounding happens here.
	 */
	private String money;
	private String roleId;
	private String serverId;
	private String uniOrderId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getUniOrderId() {
		return uniOrderId;
	}

	public void setUniOrderId(String uniOrderId) {
		this.uniOrderId = uniOrderId;
	}
}
