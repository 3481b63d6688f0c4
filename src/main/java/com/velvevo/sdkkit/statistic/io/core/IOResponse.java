/*
 * Built by a protocol's handleRequest around its Task and read by handleResponse; status stays 0
 * and body stays null unless a reply was read.
 */
package com.velvevo.sdkkit.statistic.io.core;

import com.velvevo.sdkkit.statistic.engine.Task;

/**
 * What came back for one Task: the HTTP status (0 when nothing came back) and the body.
 */
public class IOResponse {
	private Task task;
	private int status;
	private byte[] body;

	public IOResponse(Task task) {
		this.task = task;
	}

	public Task getTask() {
		return task;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}
}
