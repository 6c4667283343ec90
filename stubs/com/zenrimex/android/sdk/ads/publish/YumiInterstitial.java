/*
 * Stand-in for the mediation SDK's interstitial (the maker's ad SDK, not served by any registry):
 * a placeholder ad shown in a dialog once prepared, reported through the interstitial listener.
 */
package com.zenrimex.android.sdk.ads.publish;

import android.app.Activity;
import android.content.Context;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiInterstititalListener;

public class YumiInterstitial extends PlaceholderAd {

	private IYumiInterstititalListener listener;

	public YumiInterstitial(Activity activity, String adId) {
		super(activity, adId);
	}

	public void setDefaultChannelAndVersion(Context context) {
	}

	public void setInterstitialEventListener(IYumiInterstititalListener listener) {
		this.listener = listener;
	}

	public void requestYumiInterstitial() {
		request();
	}

	// The stand-in shows the same way whatever the flag.
	public void showInterstitial(boolean flag) {
		show(0xFF2E7D32, "Interstitial");
	}

	public boolean onBackPressed() {
		if (dialog == null) {
			return false;
		}
		dialog.dismiss();
		return true;
	}

	public void onDestory() {
		destroy();
	}

	@Override
	void loaded() {
		prepared = true;
		listener.onInterstitialPrepared();
	}

	@Override
	void failed(LayerErrorCode code) {
		listener.onInterstitialPreparedFailed(code);
	}

	@Override
	void exposed() {
		listener.onInterstitialExposure();
	}

	@Override
	void clicked() {
		listener.onInterstitialClicked();
	}

	@Override
	void closed() {
		listener.onInterstitialClosed();
	}
}
