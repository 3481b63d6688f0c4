/*
 * Holds one selectable amount option as text, with a boolean check flag that starts false and
 * changes only through setCheck.
 */
package com.velvevo.sdkkit.statistic.bean;

public class CTMAmount {
	/**
	 * 充值金额
	 */
	private String amount;
	/**
	 * 充值金额的ID
	 */
	private String id;
	/**
	 * 是否选中
	 */
	private boolean check = false;

	public String getAmount() {
		return amount;
	}

	public String getId() {
		return id;
	}

	public boolean isCheck() {
		return check;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setId(String id) {
		this.id = id;
	}

}
