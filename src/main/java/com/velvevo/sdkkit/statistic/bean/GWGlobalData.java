/*
 * Holds process-wide static settings that any code can read or reassign; the defaults apply until
 * then.
 */
package com.velvevo.sdkkit.statistic.bean;

public class GWGlobalData {
	public static String CmccMM_appId;
	public static String CmccMM_appKey;
	
	public static boolean isShowServer = false;
	public static String sOnline = "";
	public static boolean danaoNew = true;
	public static boolean isOrientationLand = false;//默认竖屏
}
