package com.velvevo.sdkkit.statistic.io.core;

import com.velvevo.sdkkit.statistic.io.HttpProtocol;

public class IOProtocolFactory {

	private static final String HTTP = "http://";
	private static final String RESOURCE = "res://";

	private static boolean initialized = false;
	private static final Object initLock = new Object();

	private static IOProtocol http = null;
	private static IOProtocol resource = null;

	/**
	 * Shuts down and drops the HTTP handler, then clears the flag so the next getHandler call
	 * rebuilds it.
	 */
	public static void exit() {
		if (http != null) {
			http.exit();
			http = null;
		}
		initialized = false;
	}

	public static IOProtocol getHandler(String url) {
		if (url == null) {
			return null;
		}
		// Double-checked: once HTTP is ready the lock is skipped, but a failed init leaves http
		// null, so each later call retries.
		if ((!initialized) || (notValid())) {
			synchronized (initLock) {
				if ((!initialized) || (notValid())) {
					init();
					initialized = true;
				}
			}
		}
		String lowerUrl = url.toLowerCase();
		if (lowerUrl.startsWith(HTTP)) {
			return http;
		} else if (lowerUrl.startsWith(RESOURCE)) {
			return resource;
		}
		return null;
	}

	private static void init() {
		try {
			IOProtocol protocol = new HttpProtocol();
			// A protocol whose init() returns false is discarded, like one that throws.
			http = protocol.init() ? protocol : null;
		} catch (Exception e) {
			http = null;
		}
	}

	private static boolean notValid() {
		return http == null;
	}

}
