/*
 * Holds the game's identifying strings (channel, gameKey, source and version) as a plain value
 * object with no defaults. Unset fields read as null, and nothing validates their format.
 */
package com.velvevo.sdkkit.statistic.bean;

public class GameInfos {

	/**
	 * 联运渠道号
	 */
	private String channel;
	/**
	 * 产品号
	 */
	private String gameKey;
	/**
	 * 渠道号
	 */
	private String source;
	/**
	 * SDK版本号
	 */
	private String version;

	public String getChannel() {
		return channel;
	}

	public String getGameKey() {
		return gameKey;
	}

	public String getSource() {
		return source;
	}

	public String getVersion() {
		return version;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGameKey(String gameKey) {
		this.gameKey = gameKey;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
