/*
 * Holds one recharge history entry: order id, amount, time, state, game name, payment type and
 * method, a monthly total, an icon and a channel id. Every field is a String with a plain getter
 * and setter. toString reports only some of these fields.
 */
package com.velvevo.sdkkit.application.data;

public class RechargeHistory {

	private String orderid;
	private String amount;
	private String time;
	private String state;
	private String gameName;
	private String payid;//充值类型
	private String paymentname;//充值方式
	/**
	 * monthTotalAmount is stored as text alongside each entry; nothing here computes or sums it
	 * from amount.
	 */
	private String monthTotalAmount;
	private String icon;
	//渠道ID
	private String channelid;
	
	public String getAmount() {
		return amount;
	}

	public String getChannelid() {
		return channelid;
	}

	public String getGameName() {
		return gameName;
	}

	public String getIcon() {
		return icon;
	}

	public String getMonthTotalAmount() {
		return monthTotalAmount;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPayid() {
		return payid;
	}

	public String getPaymentname() {
		return paymentname;
	}

	public String getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setMonthTotalAmount(String monthTotalAmount) {
		this.monthTotalAmount = monthTotalAmount;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public void setPaymentname(String paymentname) {
		this.paymentname = paymentname;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Includes orderid, amount, time, state, gameName, payid and channelid only. paymentname,
	 * monthTotalAmount and icon never appear in the output.
	 */
	@Override
	public String toString() {
		return "RechargeHistory [orderid=" + orderid + ", amount=" + amount
				+ ", time=" + time + ", state=" + state + ", gameName="
				+ gameName + ",payid=" + payid  + ",channelid= "+channelid+"]";
	}

}
