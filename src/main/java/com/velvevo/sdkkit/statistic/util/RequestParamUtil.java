/*
 * Both builders start from a LinkedHashMap of gamekey and channel, add their own fixed fields,
 * then the caller's map, and hand the result to the util package's encoder. Because putAll runs
 * last, a caller key equal to a fixed one replaces its value in place and keeps its position. The
 * session is loaded once from SPHelper when the single instance is made; setSession changes only
 * the value in memory.
 */
package com.velvevo.sdkkit.statistic.util;

import android.content.Context;
import android.os.Build;

import com.velvevo.sdkkit.util.SPHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the form body of a statistics request: the caller's values after the common ones that
 * name the game and the device. The anysdk server's requests carry the cp and the session it
 * handed out instead of the device; the session is kept under "anysdk_session" across runs.
 */
public class RequestParamUtil {
	/**
	 * Static, so every request of the process shares one gamekey and one cp.
	 */
	public static String gamekey;
	private static String cp;
	private static RequestParamUtil instance;
	private String session;

	private RequestParamUtil(Context context) {
		session = SPHelper.getValue(context, "anysdk_session");
	}

	public static synchronized RequestParamUtil getInstance(Context context) {
		if (instance == null) {
			instance = new RequestParamUtil(context);
		}
		return instance;
	}

	public static RequestParamUtil getInstance() {
		return getInstance(null);
	}

	public static void setCp(String cp) {
		RequestParamUtil.cp = cp;
	}

	public static String getCp() {
		return cp;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getRequestParams(Map<String, ?> map) {
		Map<String, Object> params = common();
		params.put("gametype", C.GAME_TYPE);
		// For example, 1080 and 1920 give "1080x1920"; fields still at 0 give "0x0".
		params.put("resolution", C.DEVICEX + "x" + C.DEVICEY);
		params.put("device", Build.MODEL);
		params.put("osver", Build.VERSION.RELEASE);
		return encode(params, map);
	}

	public String getAnySDKRequestParams(Map<String, ?> map) {
		Map<String, Object> params = common();
		params.put("cp", cp);
		params.put("session", session);
		return encode(params, map);
	}

	private static Map<String, Object> common() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("gamekey", gamekey);
		params.put("channel", C.CHANNEL);
		return params;
	}

	private static String encode(Map<String, Object> params, Map<String, ?> map) {
		if (map != null) {
			params.putAll(map);
		}
		return com.velvevo.sdkkit.util.RequestParamUtil.encode(params);
	}
}
