/*
 * Carries the outcome of a login: user, session and chosen-server details as strings, plus an int
 * result code. It implements Serializable with a fixed serialVersionUID, so stored or passed
 * instances stay compatible as long as that number is kept.
 */
package com.velvevo.sdkkit.statistic.bean;

import java.io.Serializable;

public class LoginResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 用户Id
	 */
	private String userId;
	/**
	 * 服务器Id
	 */
	private String serverId;
	/**
	 * 服务器编号
	 */
	private String serverNo;
	/**
	 * 服务器名称
	 */
	private String serverName;
	/**
	 * 服务器Url
	 */
	private String serverUrl;
	/**
	 * SessionId
	 */
	private String sessionId;
	/**
	 * 结果，如果是1则成功，如果为0则未实现，如果是-1，则需要查看一下在哪里报错，一般是服务器出错
	 */
	private int result;

	/**
	 * An instance whose result was never set returns 0, the code the field comment assigns to not
	 * implemented, so set it explicitly for success or failure.
	 */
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
