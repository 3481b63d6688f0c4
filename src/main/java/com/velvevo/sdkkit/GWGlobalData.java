package com.velvevo.sdkkit;

/**
 * @功能 游戏全局变量
 */

public class GWGlobalData {
	/**
	 * These statics are mutable and shared by the whole process. These two stay null until set,
	 * while sOnline starts empty.
	 */
	public static String CmccMM_appId;	 //调用MM计费需要用到的appid
	public static String CmccMM_appKey;	 //调用MM计费需要用到的appkey
	
	public static String sOnline = ""; //在线服务器
	
	public static boolean danaoNew = true; //设置是否弹出论坛新帖和公告
	
	public static boolean isOrientationLand = false; //是否是横屏
	
	public static boolean isShowServer = false; //是否弹出区服信息（停服维护）

}
