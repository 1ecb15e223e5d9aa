/*
 * Adds one query, getSubChannelId, to the common plugin contract.
 */
package com.melvetro.unisdk.extendsUtils.ExtentsInterface;

/**
 * The buying-quantity plugin.
 */
public interface IUniQuantityTemplate extends IUniCommonExtendsTemplate {
	String getSubChannelId();
}
