/*
 * Holds static state shared across the platform code: device and channel values, the recharge
 * fields and order bundle of the payment under way, the about and help texts, and the server URLs,
 * which stay null until initConfig runs. ORDER_BUNDLE is one mutable Bundle for the whole process,
 * so a new order overwrites the previous one's keys, and a key that is not set again keeps its old
 * value.
 */
package com.velvevo.sdkkit.util;

import android.os.Bundle;

/**
 * Settings of the GW platform. initConfig builds every server URL from the base URL of the
 * meta-data "serverurl", each under the path /gw/.
 */
public class C {
	public static String CHANNEL;
	public static int DEVICEX;
	public static int DEVICEY;
	/** The recharge's game user id and pass-through value, as the game gave them. */
	public static String RECHARGE_STR_GAMEUSERID;
	public static String RECHARGE_STR_GAMEEXTEND;
	/** The order under way: chargeTitle, gameServerName, payMoney. */
	public static final Bundle ORDER_BUNDLE = new Bundle();
	public static boolean isActive;

	/**
	 * Empty rather than null, so reading them before they are set never gives null.
	 */
	public static String GAME_ABOUT_CONTENT = "";
	public static String GAME_HELP_CONTENT = "";

	public static String SYS_NET_URL;
	public static String GAME_START_URL;
	public static String GAME_DEACTIVATE_URL;
	public static String THIRD_LOGIN_URL;
	public static String OAUTH_LOGIN_URL;
	public static String USER_LOGIN_URL;
	public static String AUTOLOGIN_URL;
	public static String USER_REG_URL;
	public static String CHECK_ACCOUNT_URL;
	public static String CHECK_LOGIN_URL;
	public static String GET_TMP_USER_URL;
	public static String TMP_USER_LOGIN_URL;
	public static String PERFECT_USER_URL;
	public static String PASSWORD_RECOVERY_1_URL;
	public static String PASSWORD_RECOVERY_2_URL;
	public static String PASSWORD_RECOVERY_3_URL;
	public static String MODIFY_PASSWORD_URL;
	public static String DEL_LOGINRECORD_URL;
	public static String ADD_SERVER_URL;
	public static String SERVICE_TEL_URL;
	public static String BANNER_URL;
	public static String HOME_GAME_DETAIL_URL;
	public static String ORDER_PAYMENT_URL;
	public static String ORDER_FROM_URL;
	public static String SEND_ORDER_URL;
	public static String ORDER_THIRD_URL;
	public static String ORDER_RESULT_URL;
	public static String RECHARGE_HISTORY_URL;

	/**
	 * Overwrites every URL on each call, so a later call with a new base redirects all requests at
	 * once.
	 */
	public static void initConfig(String serverUrl) {
		// Only this base is trimmed, so stray spaces in the meta-data never reach the URLs; a base
		// of "base " gives "base/gw/login" for USER_LOGIN_URL.
		String gw = serverUrl.trim() + "/gw/";
		SYS_NET_URL = gw + "ip";
		GAME_START_URL = gw + "startgame";
		GAME_DEACTIVATE_URL = gw + "deactivate";
		THIRD_LOGIN_URL = gw + "thirdlogin";
		OAUTH_LOGIN_URL = gw + "oauthlogin";
		USER_LOGIN_URL = gw + "login";
		AUTOLOGIN_URL = gw + "autologin";
		USER_REG_URL = gw + "register";
		CHECK_ACCOUNT_URL = gw + "checkaccount";
		CHECK_LOGIN_URL = gw + "checklogin";
		GET_TMP_USER_URL = gw + "tmpuser";
		TMP_USER_LOGIN_URL = gw + "tmpuserlogin";
		PERFECT_USER_URL = gw + "perfectuser";
		PASSWORD_RECOVERY_1_URL = gw + "findpwd1";
		PASSWORD_RECOVERY_2_URL = gw + "findpwd2";
		PASSWORD_RECOVERY_3_URL = gw + "findpwd3";
		MODIFY_PASSWORD_URL = gw + "modifypwd";
		DEL_LOGINRECORD_URL = gw + "delloginrecord";
		ADD_SERVER_URL = gw + "addserver";
		SERVICE_TEL_URL = gw + "servicetel";
		BANNER_URL = gw + "banner";
		HOME_GAME_DETAIL_URL = gw + "gamedetail";
		ORDER_PAYMENT_URL = gw + "orderpayment";
		ORDER_FROM_URL = gw + "orderfrom";
		SEND_ORDER_URL = gw + "sendorder";
		ORDER_THIRD_URL = gw + "orderthird";
		ORDER_RESULT_URL = gw + "orderresult";
		RECHARGE_HISTORY_URL = gw + "rechargehistory";
	}
}
