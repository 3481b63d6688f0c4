/*
 * Holds the game and account details for a payment screen, plus a list of payment modes. All text
 * fields are plain values, and gameRate is kept as a string.
 */
package com.velvevo.sdkkit.statistic.bean;

import com.velvevo.sdkkit.application.data.PaymentModeBean;

import java.util.ArrayList;
import java.util.List;

public class PaymentBean {

	private String account;
	private String email;
	private String gameIcon;
	private String gameId;
	private String gameName;
	private String gameRate;
	private List<PaymentModeBean> paymentModes;

	public PaymentBean() {
		super();
	}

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

	/**
	 * Creates and keeps an empty list on the first call when none was set, so it never returns
	 * null and items added to the result stay in the bean.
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

	public void setPaymentModes(List<PaymentModeBean> paymentModes) {
		this.paymentModes = paymentModes;
	}

}
