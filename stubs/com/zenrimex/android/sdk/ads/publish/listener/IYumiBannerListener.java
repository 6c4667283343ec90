/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): only the
 * members that this project calls.
 */
package com.zenrimex.android.sdk.ads.publish.listener;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiBannerListener {
	void onBannerPrepared();

	void onBannerPreparedFailed(LayerErrorCode errorCode);

	void onBannerExposure();

	void onBannerClicked();

	void onBannerClosed();
}
