/*
 * The callback interface a game implements to receive the results of init, login, logout, pay,
 * order query and exit. Each method gets a status and a message, and all but init and exit also
 * get the raw response.
 */
package com.solvimex.sdkkit.bridge.callback;

import com.velvevo.sdk.standard.beans.SDKKitResponse;

/**
 * 游戏外部传入的回调对象
 *
 */
public interface HJRSDKKitPlateformCallBack {

	/**
	 * The status argument takes one of these two values; HJRSDKKitInnerCallBack maps a head status
	 * of 1 to STATUS_SUCCESS.
	 */
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_FAIL = -1;

	public void initCallBack( int status,String message);
	
	public void loginCallBack(SDKKitResponse response, int status,String message);
	
	public void logoutCallBack(SDKKitResponse response, int status,String message);
	
	public void payCallBack(SDKKitResponse response, int status,String message);
	
	public void getOrderResultCallBack(SDKKitResponse response, int status,String message);
	
	public void  exitGameCallBack(int status,String message);
}
