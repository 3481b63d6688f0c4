/*
 * Holds the platform account fields that are set on login and read for reports and payments. It
 * also declares native entry points into the game library. All members are static, and the
 * constructor does nothing.
 */
package com.ralviria.game;

public class UserInfo {

	public static String userId = "";
	public static String userSession = "";
	public static String username = "";
	public static final String appKey_Dk = "";
	public static final String appId_Dk = "";
	
	public UserInfo()
	{
		
	}
	
	/**
	 * Resolved from the native library loaded by Sgmsz. The activity calls onResume on every
	 * resume, payCallBack(2) after a confirmed order, and logOutPlatForm on logout.
	 */
	public static native void onResume();
	public static native void payCallBack(int money);
	public static native void setDeviceInfo(String machineCode, String os, String machineType);
	public static native void logOutPlatForm();
	
	public static String getUserId() {
		return userId;
	}
	public static void setUserId(String userId) {
		UserInfo.userId = userId;
	}
	public static String getUserSession() {
		return userSession;
	}
	public static void setUserSession(String userSession) {
		UserInfo.userSession = userSession;
	}
	public static String getUsername() {
		return username;
	}
	public static void setUsername(String username) {
		UserInfo.username = username;
	}
	
	public native static String GetRootUrl();
}
