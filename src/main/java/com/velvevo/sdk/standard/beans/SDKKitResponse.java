/*
 * Pairs a ResponseHead with an optional ResponseBody, so callers should read the head's status
 * before touching the body.
 */
package com.velvevo.sdk.standard.beans;

/**
 * 接口返回结果: head carries the status and message, body the login or pay data (absent on init,
 * logout and exit).
 */
public class SDKKitResponse {
	private ResponseHead head;
	private ResponseBody body;

	public ResponseHead getHead() {
		return head;
	}

	public void setHead(ResponseHead head) {
		this.head = head;
	}

	public ResponseBody getBody() {
		return body;
	}

	public void setBody(ResponseBody body) {
		this.body = body;
	}
}
