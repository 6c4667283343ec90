/*
 * Stand-in for the mediation SDK's banner (the maker's ad SDK, not served by any registry): a
 * placeholder ad in the host's container, reported through the banner listener.
 */
package com.zenrimex.android.sdk.ads.publish;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrimex.android.sdk.ads.publish.enumbean.AdSize;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiBannerListener;

public class YumiBanner extends PlaceholderAd {

	private ViewGroup container;
	private AdSize size;
	private IYumiBannerListener listener;
	private TextView ad;

	public YumiBanner(Activity activity, String adId) {
		super(activity, adId);
	}

	public void setBannerContainer(ViewGroup container, AdSize size) {
		this.container = container;
		this.size = size;
	}

	public void setBannerEventListener(IYumiBannerListener listener) {
		this.listener = listener;
	}

	public void requestYumiBanner() {
		request();
	}

	public void dismissBanner() {
		if (ad != null && ad.getParent() != null) {
			container.removeView(ad);
			closed();
		}
	}

	public void resumeBanner() {
		if (ad != null && ad.getParent() == null) {
			container.addView(ad);
		}
	}

	public void onDestroy() {
		if (ad != null) {
			container.removeView(ad);
			ad = null;
		}
	}

	private int px(int dp) {
		return size == AdSize.BANNER_SIZE_AUTO ? ViewGroup.LayoutParams.MATCH_PARENT : (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
	}

	@Override
	void loaded() {
		ad = placeholder(0xFF1565C0, "Ad");
		boolean large = size == AdSize.BANNER_SIZE_728X90;
		ad.setLayoutParams(new FrameLayout.LayoutParams(px(large ? 728 : 320), px(large ? 90 : 50)));
		container.addView(ad);
		listener.onBannerPrepared();
		exposed();
	}

	@Override
	void failed(LayerErrorCode code) {
		listener.onBannerPreparedFailed(code);
	}

	@Override
	void exposed() {
		listener.onBannerExposure();
	}

	@Override
	void clicked() {
		listener.onBannerClicked();
	}

	@Override
	void closed() {
		listener.onBannerClosed();
	}
}
