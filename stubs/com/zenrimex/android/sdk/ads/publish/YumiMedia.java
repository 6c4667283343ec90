/*
 * Stand-in for the mediation SDK's rewarded video (the maker's ad SDK, not served by any
 * registry): a placeholder ad shown in a dialog once prepared; watched to its close it gives one
 * of a fixed number of rewards, and with none left a request finds no fill.
 */
package com.zenrimex.android.sdk.ads.publish;

import android.app.Activity;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiMediaListener;

public class YumiMedia extends PlaceholderAd {

	private static final int REWARDS = 3;

	private IYumiMediaListener listener;
	private int remain = REWARDS;

	public YumiMedia(Activity activity, String adId) {
		super(activity, adId);
	}

	public void setMediaEventListner(IYumiMediaListener listener) {
		this.listener = listener;
	}

	public void requestYumiMedia() {
		request();
	}

	public void showMedia() {
		show(0xFF6A1B9A, "Video");
	}

	public void onDestory() {
		destroy();
	}

	@Override
	void loaded() {
		if (remain == 0) {
			failed(LayerErrorCode.ERROR_NO_FILL);
			return;
		}
		prepared = true;
		listener.onMediaPrepared();
	}

	@Override
	void failed(LayerErrorCode code) {
		listener.onMediaPreparedFailed(code);
	}

	@Override
	void exposed() {
		listener.onMediaExposure();
	}

	@Override
	void clicked() {
		listener.onMediaClicked();
	}

	@Override
	void closed() {
		remain--;
		listener.onMediaIncentived();
		listener.onMediaClosed();
		listener.onMediaRemainRewards(remain);
	}
}
