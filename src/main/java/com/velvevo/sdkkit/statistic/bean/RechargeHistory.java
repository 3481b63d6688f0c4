/*
 * Records one past recharge as text fields: order id, amount, time, state, game name, pay id and
 * channel id. There is no parsing or defaulting, so unset fields read as null.
 */
package com.velvevo.sdkkit.statistic.bean;

public class RechargeHistory {
	/**
	 *    充值成功的渠道ID
	 */
	private String channelid;
	/**
	 * 充值成功的游戏名字
	 */
	private String gameName;
	/**
	 * 充值结果
	 * 1为success 2为 failure 0为unknow
	 */
	private String state;
	/**
	 * 充值金额
	 */
	private String amount;
	/**
	 * 充值订单
	 */
	private String orderid;
	/**
	 * 充值方式
	 */
	private String payid;
	/**
	 * 充值时间
	 */
	private String time;

	public String getAmount() {
		return amount;
	}

	public String getChannelid() {
		return channelid;
	}

	public String getGameName() {
		return gameName;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPayid() {
		return payid;
	}

	/**
	 * State is text; compare it with "1", "2" or "0" as strings, the codes in the field comment.
	 */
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

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Fields print in a different order from their declaration, starting with orderid; the last
	 * two, payid and channelid, follow a comma with no space after it.
	 */
	@Override
	public String toString() {
		return "RechargeHistory [orderid=" + orderid + ", amount=" + amount
				+ ", time=" + time + ", state=" + state + ", gameName="
				+ gameName+",payid="+payid+",channelid= "+channelid+"]";
	}

}
