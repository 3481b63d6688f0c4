/*
 * Turns an engine Task into a response, then reduces that response to a boolean result.
 */
package com.velvevo.sdkkit.statistic.io.core;

import com.velvevo.sdkkit.statistic.engine.Task;

public abstract interface IOPrototolHandler {
	public abstract IOResponse handleRequest(Task task);

	public abstract boolean handleResponse(IOResponse response);
}
