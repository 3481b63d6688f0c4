/*
 * Parses server reply text with org.json. validateResult reads the envelope into a Result.
 * jsonParse takes one field out of the data object that the static data helper extracts. Neither
 * throws on bad input: validateResult turns a parse failure into state -1 with the exception
 * message, and data gives an empty object, so jsonParse then returns the field's absent value.
 */
package com.velvevo.sdkkit.statistic.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the statistics and anysdk server's replies: {"state":0,"data":{...}} on success, else
 * {"state":n,"info":{"errorinfo":"..."}}. Text that is not such JSON gives state -1. jsonParse
 * takes one value out of data by code: 817 the client's ip, 838 the anysdk session, 840 the OAuth
 * token ("" when absent).
 */
public class DataManager {
	private static DataManager instance;

	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	public Result validateResult(String json) {
		try {
			JSONObject object = new JSONObject(json);
			JSONObject info = object.optJSONObject("info");
			// A missing state also throws and gives -1; a missing info gives an empty message.
			return new Result(object.getInt("state"), info == null ? "" : info.optString("errorinfo"));
		} catch (JSONException e) {
			return new Result(-1, e.getMessage());
		}
	}

	public Object jsonParse(String json, int code) {
		JSONObject data = data(json);
		switch (code) {
		case 817:
			return data.optString("ip", null);
		case 838:
			return data.optString("session", null);
		case 840:
			return data.optString("token");
		default:
			return null;
		}
	}

	/** The reply's data; empty when the text has none. */
	public static JSONObject data(String json) {
		JSONObject data = null;
		try {
			data = new JSONObject(json).optJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data == null ? new JSONObject() : data;
	}
}
