/*
 * Serializable record of a login outcome: an int result, a user id, a session id, and the server
 * id, name, number and URL chosen for that login. Each field has a plain getter and setter.
 */
package com.velvevo.sdkkit.application.data;

import java.io.Serializable;

public class LoginResult implements Serializable {
	/**
	 * A fixed serialVersionUID lets stored instances deserialize across builds as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * result is a primitive int, so it reads 0 until setResult is called. The string fields read
	 * null until they are set.
	 */
	private int result;
	/**
	 * uid
	 */
	private String userId;

	private String sessionId;

	/**
	 * 大区ID
	 */
	private String serverId;
	/**
	 * 大区名
	 */
	private String serverName;
	/**
	 * 区ID
	 */
	private String serverNo;
	/**
	 * url
	 */
	private String serverUrl;

	public int getResult() {
		return result;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getServerNo() {
		return serverNo;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerNo(String serverNo) {
		this.serverNo = serverNo;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
