package com.zenrimex.android.sdk.ads.callback;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;

/**
 * Result of an ad request: the ad, or null and why it failed.
 */
public interface ApiRequestCallback {
	void onResult(String response, LayerErrorCode error);
}
