/*
 * Describes one payment channel: its id, name, icon, description, channel code, switch icons, a
 * third-party flag, a mode code, two int indexes and its list of amounts. getAmounts lazily
 * creates an empty list and never returns null, while getAmountsList returns null until amounts
 * exists. toString prints every field, including the amounts list.
 */
package com.velvevo.sdkkit.application.data;

import java.util.ArrayList;
import java.util.List;

public class PayChannelBean {

	private String id; // 充值切换Id
	private String name; // 充值方式名称
	private String icon; // 充值方式图标
	private String desc; // 备注
	/**
	 * code and payModeCode are separate fields with separate setters; setting one does not update
	 * the other.
	 */
	private String code; // 渠道ID 卡类型Id
	private String on_swith_icon;// 选择状态Icon
	private String off_swith_icon;// 未选择状态Icon
	/**
	 * isThird defaults to false. It is read through isThird() and written through setThird.
	 */
	private boolean isThird; // 是否是第三方
	private String payModeCode; // 渠道ID 卡类型Id
	/**
	 * Both index fields are ints that read 0 until their setters are called. Nothing in this class
	 * checks their range.
	 */
	private int payModeIndex;
	private int payChanelIndex;
	/** 面额列表 */
	private List<RechargeAmountBean> amounts;

	/**
	 * Creates and stores an empty list when amounts is null, so items added through the returned
	 * list stay attached to this channel.
	 */
	public List<RechargeAmountBean> getAmounts() {
		if (amounts == null) {
			amounts = new ArrayList<RechargeAmountBean>();
		}
		return amounts;
	}

	/**
	 * Returns null when amounts is null, otherwise a new list of each entry's getAmount() value in
	 * order. Calling getAmounts first makes this return an empty list instead of null.
	 */
	public List<String> getAmountsList() {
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

	public String getOff_swith_icon() {
		return off_swith_icon;
	}

	public String getOn_swith_icon() {
		return on_swith_icon;
	}

	public int getPayChanelIndex() {
		return payChanelIndex;
	}

	public String getPayModeCode() {
		return payModeCode;
	}

	public int getPayModeIndex() {
		return payModeIndex;
	}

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

	public void setOff_swith_icon(String off_swith_icon) {
		this.off_swith_icon = off_swith_icon;
	}

	public void setOn_swith_icon(String on_swith_icon) {
		this.on_swith_icon = on_swith_icon;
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
	 * Prints amounts through the list's own toString, so the output depends on how each amount
	 * entry renders. A null list prints as "null".
	 */
	@Override
	public String toString() {
		return "PayChannelBean [id=" + id + ", name=" + name + ", icon=" + icon
				+ ", desc=" + desc + ", code=" + code + ", on_swith_icon="
				+ on_swith_icon + ", off_swith_icon=" + off_swith_icon + ", isThird=" + isThird
				+ ", payModeCode=" + payModeCode + ", payModeIndex=" + payModeIndex
				+ ", payChanelIndex=" + payChanelIndex + ", amounts=" + amounts + "]";
	}

}
