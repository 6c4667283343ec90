/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): only the
 * members that this project calls.
 */
package com.zenrimex.android.sdk.ads.publish.listener;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiMediaListener {
	void onMediaPrepared();

	void onMediaPreparedFailed(LayerErrorCode errorCode);

	void onMediaExposure();

	void onMediaClicked();

	void onMediaIncentived();

	void onMediaClosed();

	void onMediaRemainRewards(int remain);
}
