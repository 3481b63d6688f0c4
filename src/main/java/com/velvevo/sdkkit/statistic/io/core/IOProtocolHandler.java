/*
 * Turns an IO task into a response, then reduces that response to an integer result.
 */
package com.velvevo.sdkkit.statistic.io.core;

import com.velvevo.sdkkit.statistic.io.IOTask;

public abstract interface IOProtocolHandler
{
  public abstract IOResponse handleRequest(IOTask task);
  
  public abstract int handleResponse(IOResponse response);
}
