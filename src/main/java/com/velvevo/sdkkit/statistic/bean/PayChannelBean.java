/*
 * Describes one payment channel: ids, name, icon, description and codes as text, a third-party
 * flag, two int indexes, and the list of recharge amounts it offers. getAmounts creates and keeps
 * an empty list when none is set. getAmountsList returns null in that case and otherwise a new
 * list of each amount's text.
 */
package com.velvevo.sdkkit.statistic.bean;

import com.velvevo.sdkkit.application.data.RechargeAmountBean;

import java.util.ArrayList;
import java.util.List;

public class PayChannelBean {
	private String id;// 渠道ID
	private String name;
	private String icon;
	private String desc;// 描述
	private String code;// 渠道编码[kwap]
	private boolean isThird;// 是否是第三方支付方式
	private String payModeCode;// 统一支付模式([ctm]或[kwlb])
	private int payModeIndex;// 后台传入的ctm或kwlb支付
	private int payChanelIndex;// ctm充值方式,4-支付宝,5-中国银联,7-中国移动(各渠道:点卡)
	private List<RechargeAmountBean> amounts;// 充值面额和游戏币

	public PayChannelBean() {
		super();
	}

	public List<RechargeAmountBean> getAmounts() {
		if (amounts == null) {
			amounts = new ArrayList<RechargeAmountBean>();
		}
		return amounts;
	}

	/**
	 * Returns null only if amounts is null; calling getAmounts first turns that into an empty
	 * list, so call order changes the result.
	 */
	public List<String> getAmountsList() {
		List<String> amountList = new ArrayList<String>();// 金额
		if (amounts == null) {
			amountList = null;
		} else {
			for (int i = 0; i < amounts.size(); i++) {
				amountList.add(amounts.get(i).getAmount());
			}
		}
		return amountList;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * payChanelIndex and payModeIndex are ints, so an unset value reads as 0.
	 */
	public int getPayChanelIndex() {
		return payChanelIndex;
	}

	public String getPayModeCode() {
		return payModeCode;
	}

	public int getPayModeIndex() {
		return payModeIndex;
	}

	/**
	 * The getter is isThird() and the setter is setThird, following bean naming for a boolean
	 * field named isThird.
	 */
	public boolean isThird() {
		return isThird;
	}

	public void setAmounts(List<RechargeAmountBean> amounts) {
		this.amounts = amounts;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPayChanelIndex(int payChanelIndex) {
		this.payChanelIndex = payChanelIndex;
	}

	public void setPayModeCode(String payModeCode) {
		this.payModeCode = payModeCode;
	}

	public void setPayModeIndex(int payModeIndex) {
		this.payModeIndex = payModeIndex;
	}

	public void setThird(boolean isThird) {
		this.isThird = isThird;
	}

	/**
	 * Reads fields directly, so an unset amounts list prints as null instead of triggering the
	 * lazy list creation.
	 */
	@Override
	public String toString() {
		return "PayChannelBean [id=" + id + ", name=" + name + ", icon="
				+ icon + ", desc=" + desc + ", code=" + code + ", isThird="
				+ isThird + ", payModeCode=" + payModeCode + ", payModeIndex="
				+ payModeIndex + ", payChanelIndex=" + payChanelIndex
				+ ", amounts=" + amounts + "]";
	}

}
