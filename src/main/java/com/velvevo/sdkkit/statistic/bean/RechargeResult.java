/*
 * Carries a recharge amount as text and an int result that reads 0 until set; it is Serializable
 * so it can be passed or stored.
 */
package com.velvevo.sdkkit.statistic.bean;

import java.io.Serializable;

public class RechargeResult implements Serializable{
	/**
	 * 充值金额
	 */
	private String amount;
	/**
	 * 充值结果，是否成功
	 */
	private int result;
	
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
