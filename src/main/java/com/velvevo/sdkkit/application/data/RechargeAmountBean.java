/*
 * Holds one amount offer as an id and an amount string; the amount is not parsed here, so any text
 * the server sends is kept.
 */
package com.velvevo.sdkkit.application.data;

/**
 * One amount a channel or an order form offers, in yuan as text.
 */
public class RechargeAmountBean {
	private String id;
	private String amount;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setId(String id) {
		this.id = id;
	}
}
