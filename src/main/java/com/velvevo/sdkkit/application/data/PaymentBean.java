/*
 * Holds payment page data for one game: id, name, icon, rate, minimum amount, the user's email and
 * account, and a list of payment modes. All scalar values are Strings and are stored without
 * conversion. getPaymentModes never returns null because it creates the list on first access.
 */
package com.velvevo.sdkkit.application.data;

import java.util.ArrayList;
import java.util.List;

public class PaymentBean {
	private String gameId; // 游戏Id
	private String gameName; // 游戏名称
	private String gameIcon; // 游戏图标
	/**
	 * gameRate and min_money_number are plain strings; nothing here parses them or checks them
	 * against each other.
	 */
	private String gameRate; // 游戏汇率
	private String min_money_number;
	private List<PaymentModeBean> paymentModes; // 支付方式
	
	private String email; //用户邮箱
	private String account; //用户Account.
	
	
	public String getAccount() {
		return account;
	}

	public String getEmail() {
		return email;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getGameRate() {
		return gameRate;
	}

	public String getMin_money_number() {
		return min_money_number;
	}

	/**
	 * Creates and stores an empty list when paymentModes is null, including after
	 * setPaymentModes(null). Items added to the returned list stay in this bean.
	 */
	public List<PaymentModeBean> getPaymentModes() {
		if (paymentModes == null) {
			paymentModes = new ArrayList<PaymentModeBean>();
		}
		return paymentModes;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameRate(String gameRate) {
		this.gameRate = gameRate;
	}

	public void setMin_money_number(String min_money_number) {
		this.min_money_number = min_money_number;
	}

	/**
	 * Stores the given list reference directly, so changes the caller makes to that list
	 * afterwards show through getPaymentModes.
	 */
	public void setPaymentModes(List<PaymentModeBean> paymentModes) {
		this.paymentModes = paymentModes;
	}

}
