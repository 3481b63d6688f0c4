/*
 * Holds one order record: every field, including amount, state and create_time, is kept as text
 * exactly as set. There is no parsing, defaulting or checking, so unset fields read as null.
 */
package com.velvevo.sdkkit.statistic.bean;

/**
 * 订单实例
 * 
 * @ClassName: OrderBean
 *
 */
public class OrderBean {

	/**
	 * 订单编号
	 */
	private String order_number;
	/**
	 * 充值金额
	 */
	private String amount;
	/**
	 * 创建订单的时间
	 */
	private String create_time;
	private String email;
	/**
	 * 游戏的名称
	 */
	private String gamename;
	/**
	 * 游戏的id
	 */
	private String gameid;
	private String logopic;
	/**
	 * 账号
	 */
	private String account;
	/**
	 * 账户
	 */
	private String mail;
	/**
	 * 充值方式
	 */
	private String payname;
	/**
	 * 订单状态 1表示成功 0表示失败
	 */
	private String state;
	/**
	 * 服务器的名字
	 */
	private String servername;
	/**
	 * 充值的货币单位
	 */
	private String unit;

	public String getAccount() {
		return account;
	}

	/**
	 * Amount carries no unit; pair it with getUnit when formatting, since the two are stored
	 * independently.
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * Creation time is stored as unparsed text, so sorting or date math needs the caller to parse
	 * it.
	 */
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

	/**
	 * State is text, so compare it with "1" or "0" as strings; any other value, or null, falls
	 * outside both codes given in the field comment.
	 */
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
