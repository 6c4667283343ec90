package com.galrovel.android.sdk.utils.net;

import android.content.Context;
import android.os.AsyncTask;

import com.galrovel.android.sdk.utils.io.GalrovelDebug;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends one request, described by a request map, off the UI thread and hands the body to its
 * callback on the UI thread.
 */
public class HttpTask extends AsyncTask<Map<String, Object>, Void, String> {

	public static final String KEY_URL = "url";
	public static final String KEY_PARAMS = "params";
	private static final int TIMEOUT = 10 * 1000;

	private final HttpCallback callback;
	private final boolean usePost;
	private final boolean useCache;
	private String error;

	public HttpTask(Context context, HttpCallback callback, boolean usePost, boolean useCache) {
		this.callback = callback;
		this.usePost = usePost;
		this.useCache = useCache;
	}

	/**
	 * A request map: the url and its parameters, names and values taken pairwise.
	 */
	public static Map<String, Object> buildRequestMap(String url, String[] names, String[] values) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i < names.length; i++) {
			params.put(names[i], values[i]);
		}
		return buildRequestMap(url, params);
	}

	public static Map<String, Object> buildRequestMap(String url, Map<String, String> params) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put(KEY_URL, url);
		map.put(KEY_PARAMS, params);
		return map;
	}

	public void start(Map<String, Object>[] requests) {
		executeOnExecutor(THREAD_POOL_EXECUTOR, requests);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(Map<String, Object>... requests) {
		HttpURLConnection conn = null;
		try {
			String url = (String) requests[0].get(KEY_URL);
			String query = encodeParams((Map<String, String>) requests[0].get(KEY_PARAMS));
			if (!usePost && query.length() > 0) {
				url += (url.indexOf('?') < 0 ? "?" : "&") + query;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(useCache);
			if (usePost) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				error = "HTTP " + conn.getResponseCode();
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				body.write(buf, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			GalrovelDebug.printStackTrace(e);
			error = e.toString();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String encodeParams(Map<String, String> params) throws Exception {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				String value = param.getValue() == null ? "" : param.getValue();
				query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		}
		return query.toString();
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null) {
			callback.onResponse(result, error);
		}
	}
}
