/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): the banner
 * adapter base. The host sets a listener, then prepares; a layer shown goes into its container.
 */
package com.zenrimex.android.sdk.ads.publish.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenrimex.android.sdk.ads.beans.YumiProviderBean;
import com.zenrimex.android.sdk.ads.publish.enumbean.AdSize;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiBannerListener;

public abstract class YumiCustomerBannerAdapter extends YumiAdapterBase {

	protected AdSize bannerSize = AdSize.BANNER_SIZE_320X50;
	private ViewGroup container;
	private IYumiBannerListener listener;

	protected YumiCustomerBannerAdapter(Activity activity, YumiProviderBean provider) {
		super(activity, provider);
	}

	public final void setBannerListener(IYumiBannerListener listener) {
		this.listener = listener;
	}

	/** Runs init() the first time, then asks the adapter for a banner of the given size. */
	public final void prepareBannerLayer(ViewGroup container, AdSize size) {
		this.container = container;
		this.bannerSize = size;
		initOnce();
		onPrepareBannerLayer();
	}

	protected abstract void onPrepareBannerLayer();

	protected final void layerPrepared(View view, boolean show) {
		listener.onBannerPrepared();
		if (show) {
			container.removeAllViews();
			container.addView(view);
			listener.onBannerExposure();
		}
	}

	protected final void layerPreparedFailed(LayerErrorCode error) {
		listener.onBannerPreparedFailed(error);
	}

	protected final void layerClicked(float x, float y) {
		listener.onBannerClicked();
	}
}
