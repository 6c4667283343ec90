package com.zenrimex.android.sdk.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.zenrimex.android.sdk.ads.adapter.smaato.SmaatoBannerAdapter;
import com.zenrimex.android.sdk.ads.adapter.smaato.SmaatoInterstitialAdapter;
import com.zenrimex.android.sdk.ads.publish.enumbean.AdSize;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SmaatoAdaptersTest {

	private final AdapterHost host = new AdapterHost();

	@Test
	public void bannerLoadsShowsAndReportsTheLandingPageAsAClick() throws Exception {
		SmaatoBannerAdapter banner = host.create(SmaatoBannerAdapter.class, "1100", "2200");
		banner.prepareBannerLayer(host.container, AdSize.BANNER_SIZE_320X50);
		host.waitFor("onBannerExposure");
		host.container.getChildAt(0).performClick();
		assertEquals(Arrays.asList("onBannerPrepared", "onBannerExposure", "onBannerClicked"), host.events);
		assertEquals("http://smaato-landing.example/1100/2200", host.browser());
	}

	@Test
	public void bannerErrorsMapToNoFillInvalidAndInternal() throws Exception {
		SmaatoBannerAdapter banner = host.create(SmaatoBannerAdapter.class, "1100", "x");
		banner.prepareBannerLayer(host.container, AdSize.BANNER_SIZE_320X50);
		host.waitFor("onBannerPreparedFailed ERROR_INVALID");
		Field field = SmaatoBannerAdapter.class.getDeclaredField("bannerListener");
		field.setAccessible(true);
		AdListenerInterface listener = (AdListenerInterface) field.get(banner);
		listener.onReceiveAd(null, failure(ErrorCode.NO_AD_AVAILABLE));
		listener.onReceiveAd(null, failure(ErrorCode.NO_CONNECTION_ERROR));
		assertEquals(Arrays.asList("onBannerPreparedFailed ERROR_INVALID", "onBannerPreparedFailed ERROR_NO_FILL",
				"onBannerPreparedFailed ERROR_INTERNAL"), host.events);
	}

	@Test
	public void interstitialLoadsShowsClicksAndCloses() throws Exception {
		SmaatoInterstitialAdapter interstitial = host.create(SmaatoInterstitialAdapter.class, "1100", "3300");
		assertTrue(!interstitial.showInterstitial());
		interstitial.prepareInterstitial();
		host.waitFor("onInterstitialPrepared");
		assertTrue(interstitial.showInterstitial());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		dialog.dismiss();
		host.waitFor("onInterstitialClosed");
		assertEquals(Arrays.asList("onInterstitialPrepared", "onInterstitialExposure", "onInterstitialClicked",
				"onInterstitialClosed"), host.events);
		assertEquals("http://smaato-landing.example/1100/3300", host.browser());
	}

	@Test
	public void interstitialWithoutIdsFailsAsInternal() throws Exception {
		host.create(SmaatoInterstitialAdapter.class, null, null).prepareInterstitial();
		host.waitFor("onInterstitialPreparedFailed ERROR_INTERNAL");
	}

	private static ReceivedBannerInterface failure(final ErrorCode code) {
		return new ReceivedBannerInterface() {
			@Override
			public BannerStatus getStatus() {
				return BannerStatus.ERROR;
			}

			@Override
			public ErrorCode getErrorCode() {
				return code;
			}
		};
	}
}
