/*
 * Adapts a Smaato interstitial to the YumiCustomerInterstitialAdapter callbacks. init builds the
 * listener and then a single Interstitial configured from provider keys 1 and 2. Prepare and show
 * call straight into that instance, so init must run before either. The listener forwards show,
 * click, close, ready and failure events to the matching layer methods.
 */
package com.zenrimex.android.sdk.ads.adapter.smaato;

import android.app.Activity;

import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;
import com.zenrimex.android.sdk.ads.beans.YumiProviderBean;
import com.zenrimex.android.sdk.ads.publish.adapter.YumiCustomerInterstitialAdapter;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.galrovel.android.sdk.utils.io.GalrovelDebug;

public final class SmaatoInterstitialAdapter extends YumiCustomerInterstitialAdapter {

	private static final String TAG = "SmaatoInstertitialAdapter";

	private Interstitial interstitial;

	private InterstitialAdListener interstitialListener;

	protected SmaatoInterstitialAdapter(Activity activity, YumiProviderBean providerBean) {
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
	public boolean onActivityBackPressed() {
		return false;
	}

	@Override
	protected void onPrepareInterstitial() {
		GalrovelDebug.D(TAG, "smaato request new interstitial");
		interstitial.asyncLoadNewBanner();
	}

	@Override
	protected void onShowInterstitialLayer(Activity activity) {

		interstitial.show();

	}

	@Override
	protected boolean isInterstitialLayerReady() {
		// Returns false rather than failing when init has not yet created the interstitial.
		return interstitial != null && interstitial.isInterstitialReady();
	}

	@Override
	protected void init() {

		GalrovelDebug.i(TAG, "publisherID : " + getProvider().getKey1());
		GalrovelDebug.i(TAG, "adspaceID : " + getProvider().getKey2());

		// The listener is built first because initInterstitial attaches the field as it stands
		// when the instance is created.
		createInterstitialListener();

		initInterstitial();

	}

	private void initInterstitial() {

		// The null check keeps one Interstitial across repeated init calls.
		if (interstitial == null) {
			interstitial = new Interstitial(getActivity());
			interstitial.setInterstitialAdListener(interstitialListener);
			interstitial.getAdSettings().setPublisherId(safeValueOf(getProvider().getKey1()));
			interstitial.getAdSettings().setAdspaceId(safeValueOf(getProvider().getKey2()));
		}

	}

	private void createInterstitialListener() {

		interstitialListener = new InterstitialAdListener() {

			@Override
			public void onWillShow() {
				GalrovelDebug.D(TAG, "smaato interstitial will show");
				layerExposure();
			}

			@Override
			public void onWillOpenLandingPage() {
				GalrovelDebug.D(TAG, "smaato interstitial open landing page");
				layerClicked(-99, -99);
			}

			@Override
			public void onWillClose() {
				GalrovelDebug.D(TAG, "smaato interstiital will close");
				layerClosed();
			}

			@Override
			public void onReadyToShow() {
				GalrovelDebug.D(TAG, "smaato interstitial prepared");
				layerPrepared();
			}

			// The callback carries no error code, so every load failure is reported as internal.
			@Override
			public void onFailedToLoadAd() {
				GalrovelDebug.D(TAG, "smaato interstitial prepare failed ");
				layerPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
			}

		};

	}

	private Integer safeValueOf(String value) {

		// Non-numeric or null keys become 0; for example "42" gives 42 and "x1" gives 0.
		Integer returnValue = 0;

		try {
			returnValue = Integer.valueOf(value);
		} catch (NumberFormatException e) {
		}

		return returnValue;

	}

}
