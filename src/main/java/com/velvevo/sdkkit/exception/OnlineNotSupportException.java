/*
 * Unchecked exception for a case that is not supported online, with the four standard
 * RuntimeException constructors.
 */
package com.velvevo.sdkkit.exception;

public class OnlineNotSupportException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public OnlineNotSupportException() {
		super();
	}

	public OnlineNotSupportException(String detailMessage) {
		super(detailMessage);
	}

	public OnlineNotSupportException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public OnlineNotSupportException(Throwable throwable) {
		super(throwable);
	}

}
