/*
 * Holds the three text values of a third-party login, built either from a map or directly from
 * strings, with a readable toString.
 */
package com.velvevo.sdkkit.statistic.bean;

import java.util.HashMap;

public class ThirdLoginingBean {
	private String sfrom = "";
	private String platform = "";
	private String content = "";

	/**
	 * The map must be non-null; a missing key yields null, replacing the empty-string default the
	 * field started with.
	 */
	public ThirdLoginingBean(HashMap<String, String> map) {
		sfrom = map.get("sfrom");
		platform = map.get("platform");
		content = map.get("content");
	}

	/**
	 * Arguments are stored as given, so passing null here also replaces the empty default.
	 */
	public ThirdLoginingBean(String sfrom, String platform, String content) {
		this.sfrom = sfrom;
		this.platform = platform;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getPlatform() {
		return platform;
	}

	public String getSfrom() {
		return sfrom;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSfrom(String sfrom) {
		this.sfrom = sfrom;
	}

	@Override
	public String toString() {
		return "ThirdLoginingBean [sfrom=" + sfrom + ", platform=" + platform
				+ ", content=" + content + "]";
	}

}
