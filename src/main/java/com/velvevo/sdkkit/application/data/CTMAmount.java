/*
 * Holds one amount entry as an id string and an amount string, plus a check flag that starts false
 * and changes only through setCheck.
 */
package com.velvevo.sdkkit.application.data;

public class CTMAmount {
	private String id;
	private String amount;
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
