/*
 * Holds the data part of an SDK answer as plain strings: the login fields belong to a login result
 * and the pay fields to a payment result.
 */
package com.velvevo.sdk.standard.beans;

/**
 * 返回结果数据: the logged-in user and the paid order.
 */
public class ResponseBody {
	private String loginUserId;
	private String loginUserName;
	private String loginAuthToken;
	private String loginServerId;
	private String payKitOrderId;
	/**
	 * Kept as text, so the amount is neither parsed nor rounded here.
	 */
	private String payOrderAmount;
	/**
	 * Free-form extra text; this class does not interpret its content.
	 */
	private String extInfo;

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public String getLoginUserName() {
		return loginUserName;
	}

	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}

	public String getLoginAuthToken() {
		return loginAuthToken;
	}

	public void setLoginAuthToken(String loginAuthToken) {
		this.loginAuthToken = loginAuthToken;
	}

	public void setLoginServerId(String loginServerId) {
		this.loginServerId = loginServerId;
	}

	public String getPayKitOrderId() {
		return payKitOrderId;
	}

	public void setPayKitOrderId(String payKitOrderId) {
		this.payKitOrderId = payKitOrderId;
	}

	public void setPayOrderAmount(String payOrderAmount) {
		this.payOrderAmount = payOrderAmount;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}
}
