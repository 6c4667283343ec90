/*
 * Adapts a Smaato banner view to the YumiCustomerBannerAdapter callbacks. init builds two
 * listeners, and each onPrepareBannerLayer call creates a fresh BannerView from provider keys 1
 * and 2, attaches those listeners and starts an asynchronous load. The ad listener reports either
 * the prepared view or a failure code, and the state listener reports a click when a landing page
 * opens.
 */
package com.zenrimex.android.sdk.ads.adapter.smaato;

import android.app.Activity;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.BaseView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.zenrimex.android.sdk.ads.beans.YumiProviderBean;
import com.zenrimex.android.sdk.ads.publish.adapter.YumiCustomerBannerAdapter;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.galrovel.android.sdk.utils.io.GalrovelDebug;

public final class SmaatoBannerAdapter extends YumiCustomerBannerAdapter {

	private static final String TAG = "SmaatoBannerAdapter";

	private BannerView banner;

	private BannerStateListener stateListener;

	private AdListenerInterface bannerListener;

	/**
	 * Set true by each prepare request and cleared after the first successful receive, so a later
	 * success for the same request is not reported as prepared again.
	 */
	private boolean requestNewBanner;

	protected SmaatoBannerAdapter(Activity activity, YumiProviderBean providerBean) {
		super(activity, providerBean);
	}

	@Override
	protected void callOnActivityDestroy() {
	}

	@Override
	public void onActivityResume() {
	}

	@Override
	public void onActivityPause() {
	}

	@Override
	protected void onPrepareBannerLayer() {

		GalrovelDebug.D(TAG, "smaato request new banner");

		requestNewBanner = true;

		// Each request replaces the previous view in this field, and the ad listener hands
		// whichever view is current to layerPrepared.
		banner = new BannerView(getActivity());
		banner.getAdSettings().setPublisherId(safeValueOf(getProvider().getKey1()));
		banner.getAdSettings().setAdspaceId(safeValueOf(getProvider().getKey2()));
		// With auto reload off, a new ad arrives only through a later prepare call.
		banner.setAutoReloadEnabled(false);
		banner.setScalingEnabled(false);
		// Both listeners are attached as the fields stand at this moment, so init must have run
		// before the first prepare.
		banner.addAdListener(bannerListener);
		banner.setBannerStateListener(stateListener);
		banner.asyncLoadNewBanner();

	}

	@Override
	protected void init() {

		GalrovelDebug.i(TAG, "publisherID : " + getProvider().getKey1());
		GalrovelDebug.i(TAG, "adspaceID : " + getProvider().getKey2());

		createBannerListener();

	}

	private void createBannerListener() {

		bannerListener = new AdListenerInterface() {

			@Override
			public void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface finalBanner) {

				if (finalBanner.getStatus() == BannerStatus.ERROR) {

					ErrorCode errorCode = finalBanner.getErrorCode();

					// Only these two error codes get specific layer codes; every other error is
					// reported as internal.
					if (errorCode.equals(ErrorCode.NO_AD_AVAILABLE)) {

						GalrovelDebug.D(TAG, "smaato banner prepare failed , no fill");
						layerPreparedFailed(LayerErrorCode.ERROR_NO_FILL);

					} else if (errorCode.equals(ErrorCode.UNKNOWN_PUBLISHER_OR_ADSPACE_ID)) {

						GalrovelDebug.D(TAG, "smaato banner prepare failed , invalid");
						layerPreparedFailed(LayerErrorCode.ERROR_INVALID);

					} else {

						GalrovelDebug.D(TAG, "smaato banner prepare failed , internal");
						layerPreparedFailed(LayerErrorCode.ERROR_INTERNAL);

					}

				} else {

					GalrovelDebug.D(TAG, "smaato banner prepared & show");

					// A success while the flag is already cleared is logged but not reported.
					if (requestNewBanner) {
						layerPrepared(banner, true);
						requestNewBanner = false;
					}

				}

			}

		};

		stateListener = new BannerStateListener() {

			@Override
			public void onWillOpenLandingPage(BaseView baseView) {

				GalrovelDebug.D(TAG, "smaato banner clicked");

				layerClicked(-99, -99);

			}

			@Override
			public void onWillCloseLandingPage(BaseView baseView) {
			}

		};

	}

	private Integer safeValueOf(String value) {

		// Falls back to 0 when the key is not a decimal integer, null included, since
		// Integer.valueOf throws NumberFormatException then; for example "1234" gives 1234 and
		// "abc" gives 0.
		Integer returnValue = 0;

		try {
			returnValue = Integer.valueOf(value);
		} catch (NumberFormatException e) {
		}

		return returnValue;

	}

}
