/*
 * Holds a third-party login payload of sfrom, platform and content strings. The payload is filled
 * either from three arguments or from a map with those three keys, and toString prints all three.
 */
package com.velvevo.sdkkit.application.data;

import java.util.HashMap;

public class ThirdLoginingBean {

	/**
	 * The "" defaults are replaced by both constructors, so a value can still end up null if null
	 * is passed in or a map key is missing.
	 */
	private String sfrom = "";
	private String platform = "";
	private String content = "";

	public ThirdLoginingBean(String sfrom, String platform, String content) {
		super();
		this.sfrom = sfrom;
		this.platform = platform;
		this.content = content;
	}

	/**
	 * Reads the keys "sfrom", "platform" and "content". A missing key yields null from get, which
	 * overwrites the "" default. A null map throws NullPointerException.
	 */
	public ThirdLoginingBean(HashMap<String, String> map) {
		this.sfrom = map.get("sfrom");
		this.platform = map.get("platform");
		this.content = map.get("content");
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
