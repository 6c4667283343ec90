package com.galrovel.android.sdk.notify.uils;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map of keys and values taken pairwise, in order. */
public class MapBuilder {

	public static Map<String, String> buildMap(String[] keys, String[] values) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], values[i]);
		}
		return map;
	}
}
