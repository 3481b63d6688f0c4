/*
 * Carries one request from the caller through the IO thread and back. The caller sets url, method,
 * parameter, handler and post data. The protocol fills data and failed, and canceled can be set
 * from the caller's side through IOManager. IOManager compares tags with the handler, so all
 * queued tasks of one handler object can be removed together.
 */
package com.velvevo.sdkkit.statistic.engine;

/**
 * One request of the IO engine. The parameter is the caller's flag that picks the reply branch, and
 * the handler (an IEventHandler, or anything else to drop the reply) receives the finished task.
 * A null or non-"GET" method posts the post data; the reply body arrives as byte[], or as a Bitmap
 * for a "GET".
 */
public class Task {
	private Object element;
	private String url;
	private String method;
	private Object parameter;
	private Object handler;
	private byte[] postData;
	/**
	 * Stays null after a failed request; HttpProtocol sets failed exactly when this is null.
	 */
	private Object data;
	private boolean failed;
	private boolean canceled;

	public Task(Object element, String url, String method, Object parameter, Object handler) {
		this.element = element;
		this.url = url;
		this.method = method;
		this.parameter = parameter;
		this.handler = handler;
	}

	public Object getElement() {
		return element;
	}

	public String getUrl() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	public Object getParameter() {
		return parameter;
	}

	public Object getHandler() {
		return handler;
	}

	public byte[] getPostData() {
		return postData;
	}

	public void setPostData(byte[] postData) {
		this.postData = postData;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public boolean isFailed() {
		return failed;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}
}
