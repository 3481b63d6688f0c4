/*
 * Holds the data needed to fill an order form: game and payment details, the account and default
 * email, and three lists of servers, amounts and countries. Each list getter creates and stores an
 * empty list when its field is null, so it never returns null. Each matching name getter instead
 * returns null when its field is null, and otherwise builds a new list of one string per element.
 * Calling a list getter before a name getter therefore changes the name getter's result from null
 * to an empty list.
 */
package com.velvevo.sdkkit.application.data;

import java.util.ArrayList;
import java.util.List;

public class OrderFromBean {
	private String status; // 状态
	/** 游戏名称 */
	private String gamename;
	/** 充值类型 */
	private String payid;
	/** 充值方式名称 */
	private String payname;
	/** 游戏logo */
	private String logopic;
	/** 大区 */
	private List<GameServerBean> servers;
	/** 充值面额 */
	private List<RechargeAmountBean> amounts;
	/** 单位 */
	private String unit;
	/** 账号 */
	private String account;
	/**渠道ID*/
	private String channelid;
	
	/** 默认填写邮箱 */
	private String email;
	/**角色区域*/
	private List<CountryBean> countrys;
	private String mold;
	private String gameid;
	/** 验证码URL*/
	private String captchaurl;

	public String getAccount() {
		return account;
	}

	/**
	 * Lazily creates and stores an empty list when amounts is null, so later additions through the
	 * returned list are kept in this bean.
	 */
	public List<RechargeAmountBean> getAmounts() {
		if (amounts == null) {
			amounts = new ArrayList<RechargeAmountBean>();
		}
		return amounts;
	}

	public List<String> getAmountsName() {
		List<String> list = new ArrayList<String>();
		if (amounts == null) {
			list = null;
		} else {
			for (int i = 0; i < amounts.size(); i++) {
				list.add(amounts.get(i).getAmount());
			}
		}
		return list;
	}

	public String getCaptchaurl() {
		return captchaurl;
	}

	public String getChannelid() {
		return channelid;
	}

	/**
	 * Same pattern as getAmountsName, applied to countrys: null if the list was never set or
	 * created, otherwise one getName() value per country.
	 */
	public List<String> getCountryName() {
		List<String> list = new ArrayList<String>();
		if (countrys == null) {
			list = null;
		} else {
			for (int i = 0; i < countrys.size(); i++) {
				list.add(countrys.get(i).getName());
			}
		}
		return list;
	}

	/**
	 * Creates and stores an empty list on first access when countrys is null; a later setCountrys
	 * replaces it.
	 */
	public List<CountryBean> getCountrys() {
		if (countrys == null) {
			countrys = new ArrayList<CountryBean>();
		}
		return countrys;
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

	public String getMold() {
		return mold;
	}

	public String getPayid() {
		return payid;
	}

	public String getPayname() {
		return payname;
	}

	/**
	 * Creates and stores an empty server list when servers is null, so this getter never returns
	 * null.
	 */
	public List<GameServerBean> getServers() {
		if (servers == null) {
			servers = new ArrayList<GameServerBean>();
		}
		return servers;
	}

	/**
	 * Returns null when servers is null. Otherwise it copies getServer_name() from each
	 * GameServerBean in list order.
	 */
	public List<String> getServersName() {
		List<String> list = new ArrayList<String>();
		if (servers == null) {
			list = null;
		} else {
			for (int i = 0; i < servers.size(); i++) {
				list.add(servers.get(i).getServer_name());
			}
		}
		return list;
	}

	public String getStatus() {
		return status;
	}

	public String getUnit() {
		return unit;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Stores the caller's list reference itself, so later changes made through getAmounts are
	 * visible to the caller as well.
	 */
	public void setAmounts(List<RechargeAmountBean> amounts) {
		this.amounts = amounts;
	}

	public void setCaptchaurl(String captchaurl) {
		this.captchaurl = captchaurl;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setCountrys(List<CountryBean> countrys) {
		this.countrys = countrys;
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

	public void setMold(String mold) {
		this.mold = mold;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	public void setServers(List<GameServerBean> servers) {
		this.servers = servers;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
