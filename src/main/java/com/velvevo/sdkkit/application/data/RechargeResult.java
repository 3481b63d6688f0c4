/*
 * Serializable pair of an int result code, which reads 0 until set, and an amount string, with
 * plain accessors.
 */
package com.velvevo.sdkkit.application.data;

import java.io.Serializable;

public class RechargeResult implements Serializable{

	private int result;
	private String amount;

	public String getAmount() {
		return amount;
	}

	public int getResult() {
		return result;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
