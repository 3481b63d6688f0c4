/*
 * Assembles URL-encoded form bodies. getRequestParams puts the common fields first in a
 * LinkedHashMap, then the caller's entries, and encode joins every entry as key=value with '&'.
 * One shared instance holds the application context, used to read and store the device id, and the
 * session set by setSession. gamekey and source are static and go out as empty values until
 * someone sets them.
 */
package com.velvevo.sdkkit.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Builds the form body of a GW platform request: the common values that name the game, the
 * channel, this device and the session, then the caller's (any value is sent as its text).
 */
public class RequestParamUtil {
	public static String gamekey;
	public static String source;
	private static RequestParamUtil instance;
	private Context context;
	private String session;

	/**
	 * Creates the instance on the first call. A non-null context replaces the held one with its
	 * application context; a null argument keeps the previous context, which stays null if none
	 * was ever given.
	 */
	public static synchronized RequestParamUtil getInstance(Context context) {
		if (instance == null) {
			instance = new RequestParamUtil();
		}
		if (context != null) {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	/**
	 * This installation's device id, made once and kept under "wlan".
	 */
	public String getWlan() {
		String wlan = SPHelper.getValue(context, "wlan");
		// An empty value means no id is stored yet. A new random UUID is saved, so later calls and
		// later runs reuse the same id.
		if (wlan.isEmpty()) {
			wlan = UUID.randomUUID().toString();
			SPHelper.putValue(context, "wlan", wlan);
		}
		return wlan;
	}

	public String getRequestParams(Map<?, ?> map) {
		Map<Object, Object> params = new LinkedHashMap<Object, Object>();
		params.put("gamekey", gamekey);
		params.put("source", source);
		params.put("channel", C.CHANNEL);
		params.put("wlan", getWlan());
		params.put("session", session);
		if (map != null) {
			// putAll comes after the common fields. A caller's key such as "session" therefore
			// replaces the common value but keeps that key's first position in the order.
			params.putAll(map);
		}
		return encode(params);
	}

	/** The values as a form body, in their order; a value is sent as its text, null as "". */
	public static String encode(Map<?, ?> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<?, ?> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				Object value = entry.getValue();
				// Keys and values are encoded separately. URLEncoder turns a space into '+' and
				// '&' into %26, so the pair a → "x y" becomes a=x+y.
				sb.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
