package com.galrovel.android.sdk.zplayht.utils.json;

import com.galrovel.android.sdk.zplayht.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads server answers; a missing value gives null.
 */
public class JSONParser {

	public static JSONObject buildJSON(String text) {
		return text == null ? null : Utils.getJSONObject(text);
	}

	public static String getValueFromJSONObject(JSONObject json, String key) {
		return json == null || json.isNull(key) ? null : json.optString(key);
	}

	public static JSONObject getJSONObjectFromJSONObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	public static JSONArray getJSONArrayFromJSONObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONArray(key);
	}
}
