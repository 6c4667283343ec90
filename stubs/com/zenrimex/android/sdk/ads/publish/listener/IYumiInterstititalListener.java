/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): only the
 * members that this project calls.
 */
package com.zenrimex.android.sdk.ads.publish.listener;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiInterstititalListener {
	void onInterstitialPrepared();

	void onInterstitialPreparedFailed(LayerErrorCode errorCode);

	void onInterstitialExposure();

	void onInterstitialClicked();

	void onInterstitialClosed();
}
