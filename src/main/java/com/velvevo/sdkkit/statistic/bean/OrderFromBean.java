/*
 * Gathers what an order form needs: account and game details, pay method, and three lists of
 * recharge amounts, countries and servers. When its field is null, each list getter creates and
 * stores an empty list, so it never returns null and additions to the returned list land in this
 * bean. The matching name getters instead return null for a null list and otherwise a new list of
 * names, keeping list order.
 */
package com.velvevo.sdkkit.statistic.bean;

import com.velvevo.sdkkit.application.data.CountryBean;
import com.velvevo.sdkkit.application.data.RechargeAmountBean;

import java.util.ArrayList;
import java.util.List;

public class OrderFromBean {
	/**
	 * 用户区分第三方充值(如支付宝支付返回的支付宝帐号)
	 */
	private String account;
	/**
	 * 充值面值
	 */
	private List<RechargeAmountBean> amounts;
	private String captchaurl;
	/**
	 * 渠道ID
	 */
	private String channelid;
	private List<CountryBean> countrys;
	private String email;
	/**
	 * 游戏ID
	 */
	private String gameid;
	/**
	 * 游戏名字
	 */
	private String gamename;
	/**
	 * 游戏logo
	 */
	private String logopic;
	/**
	 * 充值模式 是否使用的是模式A还是模式B
	 */
	private String mold;
	/**
	 * 充值方式ID
	 */
	private String payid;
	/**
	 * 支付方式名字
	 */
	private String payname;
	/**
	 * 游戏中的所有的服务器
	 */
	private List<GameServerBean> servers;
	/**
	 * 本次操作是否成功 1表示成功 2表示失败 0表示未知
	 */
	private String status;
	/**
	 * 充值的货币单位
	 */
	private String unit;

	public String getAccount() {
		return account;
	}

	/**
	 * Because the empty list is stored, calling this before getAmountsName makes that method
	 * return an empty list instead of null.
	 */
	public List<RechargeAmountBean> getAmounts() {
		if(amounts==null){
			amounts=new ArrayList<RechargeAmountBean>();
		}
		return amounts;
	}

	/**
	 * Builds a fresh list of each amount's text in order, so three amounts give three names. It
	 * returns null only when amounts was never set or created, and an empty list for an empty
	 * amounts list.
	 */
	public List<String> getAmountsName() {
		List<String> amountName=new ArrayList<String>();
		
		if(amounts==null){
			amountName=null;
		}else{
			for(int i=0;i<amounts.size();i++){
				amountName.add(amounts.get(i).getAmount());
			}
		}
		return amountName;
	}

	public String getCaptchaurl() {
		return captchaurl;
	}

	public String getChannelid() {
		return channelid;
	}

	/**
	 * Follows the same pattern as getAmountsName, reading each country's name; a null countrys
	 * gives null.
	 */
	public List<String> getCountryName() {
		
		List<String> countryname=new ArrayList<String>();
		if(countrys==null){
			countryname=null;
		}else{
			for(int i=0;i<countrys.size();i++){
				countryname.add(countrys.get(i).getName());
			}
		}
		return countryname;
	}
	
	public List<CountryBean> getCountrys() {
		if(countrys==null){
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

	public List<GameServerBean> getServers() {
		if(servers==null){
			servers=new ArrayList<GameServerBean>();
		}
		return servers;
	}

	/**
	 * Collects each GameServerBean's server_name in list order; null servers gives null, and an
	 * empty list gives an empty list.
	 */
	public List<String> getServersName() {
		List<String> serversName=new ArrayList<String>();
		if(servers==null){
			serversName=null;
		}else{
			for(int i=0;i<servers.size();i++){
				serversName.add(servers.get(i).getServer_name());
			}
		}
		return serversName;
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
	 * Stores the given list itself, so later changes by the caller show up here; passing null lets
	 * the getters recreate an empty list.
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
