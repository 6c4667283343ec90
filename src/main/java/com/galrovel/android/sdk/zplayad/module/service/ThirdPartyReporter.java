/*
 * Requests one third-party tracking URL on the thread that runs it: the URL is encoded by
 * ADEventReport.buildTrackingUrl, opened with redirects followed, and the whole body is read only
 * to log it.
 */
package com.galrovel.android.sdk.zplayad.module.service;

import android.util.Log;

import com.galrovel.android.sdk.zplayad.util.Logger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 第三方监播地址上报工具
 * 
 */
final class ThirdPartyReporter implements Runnable {

	private ADEventReport reportService;
	private final String trackingUrl;

	ThirdPartyReporter(ADEventReport report, String url) {
		this.reportService = report;
		this.trackingUrl = url;
	}

	@Override
	public final void run() {
		HttpURLConnection conn = null;
		try {
			String tempUrl = ADEventReport.buildTrackingUrl(trackingUrl);
			URL url = new URL(tempUrl);
			Logger.log("ADEventReport", "第三方监播地址:" + tempUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setInstanceFollowRedirects(true);
			// Connecting and reading each time out after 5000 ms, and a timeout ends in the
			// logging catch block.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// For an HTTP error status getInputStream throws, so such responses are also logged as
			// exceptions.
			InputStream stream = conn.getInputStream();
			InputStreamReader reader = new InputStreamReader(stream);
			char[] chars = new char[1024];
			StringBuffer resp = new StringBuffer();
			int len = 0;
			while ((len = reader.read(chars)) != -1) {
				resp.append(chars, 0, len);
			}
			Logger.log("ADEventReport", "第三方监播结果:" + resp.toString() + "   code=");
		} catch (Exception e) {
			Logger.log("ADEventReport", "第三方监播异常:" + Log.getStackTraceString(e));
		} finally {
			// Runs in finally, so the connection is released whether the request succeeded or
			// threw.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
