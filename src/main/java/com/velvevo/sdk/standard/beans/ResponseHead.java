/*
 * Holds the status part of an SDK answer, with the request code that ties it to the call it
 * answers.
 */
package com.velvevo.sdk.standard.beans;

/**
 * 返回结果头: status 1 is success, any other value failure.
 */
public class ResponseHead {
	private int status;
	private String errorMsg;
	private int requestCode;
	/**
	 * A String code, kept apart from the int status and the request code.
	 */
	private String code;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
