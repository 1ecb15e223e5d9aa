/*
 * Nine fields filled through setters; amount and count are ints, all else is text, and an unset
 * field stays null or 0.
 */
package com.melvetro.unisdk.data;

/**
 * What a pay call asked for, handed to the extension plugins when the payment starts.
 */
public class PayStartData {
	/**
	 * An int, so only whole values fit; nothing here checks for zero or negative amounts.
	 */
	private int amount;
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Kept as a string and not parsed here.
	 */
	private String pointRate;
	private String pointName;
	private String orderTitle;
	private String customData;
	/**
	 * 0 until setCount is called.
	 */
	private int count;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setPointRate(String pointRate) {
		this.pointRate = pointRate;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public void setCustomData(String customData) {
		this.customData = customData;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
