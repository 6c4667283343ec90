package com.galrovel.android.sdk.notify.uils;

import com.galrovel.android.sdk.utils.net.HttpTask;

import java.util.Map;

/** A request map for TaskHandler. */
public class ParamsMapBuilder {

	public static Map<String, Object> buildParams(String url, String[] names, String[] values) {
		return HttpTask.buildRequestMap(url, names, values);
	}
}
