package com.galrovel.android.sdk.utils.net;

/**
 * Result of an {@link HttpTask}, on the UI thread: the body, or null and the error.
 */
public interface HttpCallback {
	void onResponse(String response, String error);
}
