package com.galrovel.android.sdk.notify.uils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the poll's answer: its data array and the values of one item. */
public class JSONParser {

	public static JSONObject buildJSON(String text) {
		return com.galrovel.android.sdk.zplayht.utils.json.JSONParser.buildJSON(text);
	}

	public static JSONArray getDataJSONArray(JSONObject json) {
		return com.galrovel.android.sdk.zplayht.utils.json.JSONParser.getJSONArrayFromJSONObject(json, "data");
	}

	/** The item's values of the keys, null where one is missing. */
	public static String[] getValuesFromJSONArray(JSONArray array, String[] keys, int index) {
		JSONObject item = array.optJSONObject(index);
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			values[i] = com.galrovel.android.sdk.zplayht.utils.json.JSONParser.getValueFromJSONObject(item, keys[i]);
		}
		return values;
	}
}
