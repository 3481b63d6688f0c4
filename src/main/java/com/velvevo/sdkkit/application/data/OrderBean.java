/*
 * Holds one order record for display or transfer: order number, game id and name, server name,
 * amount with its unit, state, payment name, account, two mail fields, creation time and logo
 * address. All values are Strings and are stored exactly as given.
 */
package com.velvevo.sdkkit.application.data;

public class OrderBean {

	private String order_number; // 订单号
	private String gameid; // 游戏ID
	private String gamename; // 游戏名称
	private String servername; // 角色区服名
	/**
	 * amount and unit are separate strings; nothing here joins them or converts amount to a
	 * number.
	 */
	private String amount; // 金额
	private String unit; // 币种|单位
	private String state; // 状态
	private String payname; // 充值方式名称
	private String account; // 账号
	/**
	 * email and mail are independent fields with their own accessors; setting one leaves the other
	 * unchanged.
	 */
	private String email; // 邮箱
	private String mail; // 邮箱
	/**
	 * create_time is kept as raw text with no date parsing or format check.
	 */
	private String create_time; // 创建日期
	private String logopic; // 游戏logo图标下载地址

	public String getAccount() {
		return account;
	}

	public String getAmount() {
		return amount;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getEmail() {
		return email;
	}

	public String getGameid() {
		return gameid;
	}

	public String getGamename() {
		return gamename;
	}

	public String getLogopic() {
		return logopic;
	}

	public String getMail() {
		return mail;
	}

	public String getOrder_number() {
		return order_number;
	}

	public String getPayname() {
		return payname;
	}

	public String getServername() {
		return servername;
	}

	public String getState() {
		return state;
	}

	public String getUnit() {
		return unit;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public void setLogopic(String logopic) {
		this.logopic = logopic;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
