package com.galrovel.android.sdk.zplayad.util.http;

import android.content.Context;

import com.galrovel.android.sdk.utils.net.HttpCallback;
import com.galrovel.android.sdk.utils.net.HttpTask;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts its parameters to one url off the UI thread.
 */
public class ReportRequest {

	private final String url;
	private final Context context;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public ReportRequest(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	public void addParam(String name, String value) {
		params.put(name, value);
	}

	public void addParam(String name, int value) {
		params.put(name, String.valueOf(value));
	}

	@SuppressWarnings("unchecked")
	public void execute(final ReportCallback callback) {
		final String requestId = params.get("requestId");
		new HttpTask(context, new HttpCallback() {
			@Override
			public void onResponse(String response, String error) {
				callback.onReported(response, requestId);
			}
		}, true, false).start(new Map[] { HttpTask.buildRequestMap(url, params) });
	}
}
