/*
 * HttpProtocol's init always succeeds and its exit does nothing; handleRequest and handleResponse
 * come from IOPrototolHandler.
 */
package com.velvevo.sdkkit.statistic.io.core;

/**
 * A transport for one URL scheme, as IOProtocolFactory hands it out: set up once, then each Task is
 * sent by handleRequest and its reply put on the Task by handleResponse.
 */
public interface IOProtocol extends IOPrototolHandler {
	boolean init();

	void exit();
}
