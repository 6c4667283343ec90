package com.galrovel.android.sdk.zplayad.util.http;

/**
 * Result of a {@link ReportRequest}, on the UI thread: the server's answer (null on failure) and
 * the request id the report carried.
 */
public interface ReportCallback {
	void onReported(String result, String requestId);
}
