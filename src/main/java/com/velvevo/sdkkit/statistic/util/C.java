/*
 * Holds static settings shared across the statistics code: the channel, screen size and game type
 * that RequestParamUtil reads for each request, and the server URLs, which stay null until
 * initConfig runs. initConfig only joins strings, so a base ending in a slash gives a double
 * slash, and a null base gives URLs starting with "null".
 */
package com.velvevo.sdkkit.statistic.util;

/**
 * Settings of the statistics SDK. initConfig builds every server URL from the two base URLs of
 * the meta-data: the statistic server's paths under /stat, the anysdk server's under /anysdk.
 */
public class C {
	/**
	 * CHANNEL goes into every request body; DEVICEX, DEVICEY and GAME_TYPE go only into the
	 * statistic ones.
	 */
	public static String CHANNEL;
	public static int DEVICEX;
	public static int DEVICEY;
	public static String GAME_TYPE;
	/** Whether the app is in front; the 360 core's onResume and onStop flip it around the online time. */
	public static boolean isActive;

	public static String SYS_NET_URL;
	public static String GAME_START_URL;
	public static String GAME_DEACTIVATE_URL;
	public static String USER_LOGIN_URL;
	public static String USER_REG_URL;
	public static String CREATE_ROLE_URL;
	public static String USER_UPGRADE;
	public static String SEND_ORDER_URL;
	public static String GAME_BTNCLICK_URL;

	public static String GET_TMP_USER_URL;
	public static String SEND_ANYSDK_ORDER_URL;
	public static String ORDER_RESULT_URL;
	public static String OAUTH_TOKEN_URL;
	public static String VERIFY_USERINFO_URL;
	public static String SEND_AMIGO_ORDER_URL;
	public static String SEND_MEIZU_ORDER_URL;
	public static String SEND_VIVO_ORDER_URL;
	public static String SEND_WYKFZS_ORDER_URL;
	public static String SEND_XMW_ORDER_URL;

	public static void initConfig(String statisticServerUrl, String anysdkServerUrl) {
		// For example, a base of "base" gives "base/stat/ip" for SYS_NET_URL.
		String stat = statisticServerUrl + "/stat/";
		SYS_NET_URL = stat + "ip";
		GAME_START_URL = stat + "start";
		GAME_DEACTIVATE_URL = stat + "deactivate";
		USER_LOGIN_URL = stat + "login";
		USER_REG_URL = stat + "register";
		CREATE_ROLE_URL = stat + "createrole";
		USER_UPGRADE = stat + "upgrade";
		SEND_ORDER_URL = stat + "order";
		GAME_BTNCLICK_URL = stat + "btnclick";

		// Neither base is trimmed, so stray spaces stay in every URL built from it.
		String anysdk = anysdkServerUrl + "/anysdk/";
		GET_TMP_USER_URL = anysdk + "tmpuser";
		SEND_ANYSDK_ORDER_URL = anysdk + "order";
		ORDER_RESULT_URL = anysdk + "orderresult";
		OAUTH_TOKEN_URL = anysdk + "oauthtoken";
		VERIFY_USERINFO_URL = anysdk + "verifyuserinfo";
		SEND_AMIGO_ORDER_URL = anysdk + "amigo/order";
		SEND_MEIZU_ORDER_URL = anysdk + "meizu/order";
		SEND_VIVO_ORDER_URL = anysdk + "vivo/order";
		SEND_WYKFZS_ORDER_URL = anysdk + "wykfzs/order";
		SEND_XMW_ORDER_URL = anysdk + "xmw/order";
	}
}
