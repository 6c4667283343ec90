/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): the
 * interstitial adapter base. The host sets a listener, prepares, then shows when ready.
 */
package com.zenrimex.android.sdk.ads.publish.adapter;

import android.app.Activity;

import com.zenrimex.android.sdk.ads.beans.YumiProviderBean;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiInterstititalListener;

public abstract class YumiCustomerInterstitialAdapter extends YumiAdapterBase {

	private IYumiInterstititalListener listener;

	protected YumiCustomerInterstitialAdapter(Activity activity, YumiProviderBean provider) {
		super(activity, provider);
	}

	public final void setInterstitialListener(IYumiInterstititalListener listener) {
		this.listener = listener;
	}

	/** Runs init() the first time, then asks the adapter for an interstitial. */
	public final void prepareInterstitial() {
		initOnce();
		onPrepareInterstitial();
	}

	/** Shows the interstitial if it is ready; false if not. */
	public final boolean showInterstitial() {
		if (!isInterstitialLayerReady()) {
			return false;
		}
		onShowInterstitialLayer(getActivity());
		return true;
	}

	public abstract boolean onActivityBackPressed();

	protected abstract void onPrepareInterstitial();

	protected abstract void onShowInterstitialLayer(Activity activity);

	protected abstract boolean isInterstitialLayerReady();

	protected final void layerPrepared() {
		listener.onInterstitialPrepared();
	}

	protected final void layerPreparedFailed(LayerErrorCode error) {
		listener.onInterstitialPreparedFailed(error);
	}

	protected final void layerExposure() {
		listener.onInterstitialExposure();
	}

	protected final void layerClicked(float x, float y) {
		listener.onInterstitialClicked();
	}

	protected final void layerClosed() {
		listener.onInterstitialClosed();
	}
}
