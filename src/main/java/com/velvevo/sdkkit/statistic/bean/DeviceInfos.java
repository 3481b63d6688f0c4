/*
 * Collects device details as text fields, one getter and setter per field, with no validation or
 * defaults, so any field never set reads as null. It is a pure value holder and calls nothing
 * else.
 */
package com.velvevo.sdkkit.statistic.bean;

public class DeviceInfos {

	/**
	 * 移动设备终端model
	 */
	private String deivce;
	/**
	 * 设备语言
	 */
	private String lang;
	/**
	 * 网络类型
	 */
	private String netwrok;
	/**
	 * 运营商
	 */
	private String os;
	/**
	 * 设备的操作系统版本
	 */
	private String osVer;
	/**
	 * 设备的分辨率
	 */
	private String resolution;
	/**
	 * 是否root
	 */
	private String root;
	/**
	 * 手机IMSI
	 */
	private String wlan;
	/**
	 * 设备识别的唯一id
	 */
	private String cookie;
	/**
	 * 融合有的
	 */
	private String deviceToke;

	public String getCookie() {
		return cookie;
	}

	/**
	 * Accessor names follow the field spellings deivce, netwrok and deviceToke exactly; renaming
	 * any of them changes the public method names that callers use.
	 */
	public String getDeivce() {
		return deivce;
	}

	public String getDeviceToke() {
		return deviceToke;
	}

	public String getLang() {
		return lang;
	}

	public String getNetwrok() {
		return netwrok;
	}

	public String getOs() {
		return os;
	}

	public String getOsVer() {
		return osVer;
	}

	public String getResolution() {
		return resolution;
	}

	/**
	 * Root status is kept as a String, not a boolean, so its values are whatever text the caller
	 * stored.
	 */
	public String getRoot() {
		return root;
	}

	public String getWlan() {
		return wlan;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void setDeivce(String deivce) {
		this.deivce = deivce;
	}

	public void setDeviceToke(String deviceToke) {
		this.deviceToke = deviceToke;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setNetwrok(String netwrok) {
		this.netwrok = netwrok;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public void setWlan(String wlan) {
		this.wlan = wlan;
	}

}
