/*
 * Builds a user from the login JSON; parseUserInfo reads with optString, so a missing id or name
 * becomes an empty string, not null.
 */
package com.velvevo.sdk.standard.core;

import org.json.JSONObject;

/**
 * 360用户信息: the "user_me" object of a login or account-switch result.
 */
public class QihooUserInfo {
	private String id;//360用户ID
	private String name;//用户名

	public static QihooUserInfo parseUserInfo(JSONObject userMe) {
		QihooUserInfo info = new QihooUserInfo();
		info.id = userMe.optString("id");
		info.name = userMe.optString("name");
		return info;
	}
}
