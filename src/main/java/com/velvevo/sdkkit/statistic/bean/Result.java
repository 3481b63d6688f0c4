/*
 * Holds the state and message of one reply as validateResult read them; both are fixed at
 * construction.
 */
package com.velvevo.sdkkit.statistic.bean;

/**
 * The envelope of a server reply: state 0 is success; otherwise the message is info.errorinfo.
 */
public class Result {
	private int state;
	private String message;

	public Result(int state, String message) {
		this.state = state;
		this.message = message;
	}

	public int getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}
}
