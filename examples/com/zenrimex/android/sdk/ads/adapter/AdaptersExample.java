package com.zenrimex.android.sdk.ads.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.zenrimex.android.sdk.ads.adapter.smaato.SmaatoBannerAdapter;
import com.zenrimex.android.sdk.ads.adapter.smaato.SmaatoInterstitialAdapter;
import com.zenrimex.android.sdk.ads.api.emar.EmarBannerAdapter;
import com.zenrimex.android.sdk.ads.api.emar.EmarInterstitialAdapter;
import com.zenrimex.android.sdk.ads.publish.enumbean.AdSize;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mediation SDK's part: loads each adapter with its keys and once without, shows it, plays the
 * web view (page finished, link followed) and closes the interstitials.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersExample {

	private final AdapterHost host = new AdapterHost();

	@Test
	public void run() throws Exception {
		section("Smaato banner, publisher 1100, adspace 2200");
		host.create(SmaatoBannerAdapter.class, "1100", "2200").prepareBannerLayer(host.container, AdSize.BANNER_SIZE_320X50);
		host.waitFor("onBannerExposure");
		host.container.getChildAt(0).performClick();
		host.browser();
		section("Smaato banner, no ids");
		host.create(SmaatoBannerAdapter.class, null, null).prepareBannerLayer(host.container, AdSize.BANNER_SIZE_320X50);
		host.waitFor("onBannerPreparedFailed ERROR_INVALID");

		section("Smaato interstitial, publisher 1100, adspace 3300");
		SmaatoInterstitialAdapter smaato = host.create(SmaatoInterstitialAdapter.class, "1100", "3300");
		smaato.prepareInterstitial();
		host.waitFor("onInterstitialPrepared");
		smaato.showInterstitial();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
		host.browser();
		ShadowDialog.getLatestDialog().onBackPressed();
		host.waitFor("onInterstitialClosed");
		section("Smaato interstitial, no ids");
		host.create(SmaatoInterstitialAdapter.class, null, null).prepareInterstitial();
		host.waitFor("onInterstitialPreparedFailed ERROR_INTERNAL");

		section("Emar banner, app emar-demo, 728x90");
		EmarBannerAdapter banner = host.create(EmarBannerAdapter.class, "emar-demo", "emar-demo-key");
		banner.prepareBannerLayer(host.container, AdSize.BANNER_SIZE_728X90);
		host.pageFinished(banner);
		host.waitForRequests("sendPv.do", 1);
		host.waitForRequests("/exp/banner-1/", 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		host.waitForRequests("/exp/banner-1/", 4);
		host.followLink(banner.getWebView());
		host.browser();
		host.waitForRequests("sendClick.do", 1);
		host.waitForRequests("/clk/banner-1/", 2);
		section("Emar banner, no keys");
		host.create(EmarBannerAdapter.class, null, null).prepareBannerLayer(host.container, AdSize.BANNER_SIZE_320X50);
		host.waitFor("onBannerPreparedFailed ERROR_INTERNAL");

		section("Emar interstitial, app emar-demo");
		EmarInterstitialAdapter emar = host.create(EmarInterstitialAdapter.class, "emar-demo", "emar-demo-key");
		emar.prepareInterstitial();
		host.pageFinished(emar);
		emar.showInterstitial();
		host.waitForRequests("sendPv.do", 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		host.waitForRequests("/exp/plaque-1/", 1);
		host.followLink(emar.getWebView());
		host.browser();
		host.waitForRequests("sendClick.do", 2);
		host.waitForRequests("/clk/plaque-1/", 1);
		emar.onActivityResume();
		host.waitFor("onInterstitialClosed");
		emar.onActivityDestroy();
		section("Emar interstitial, no keys");
		host.create(EmarInterstitialAdapter.class, null, null).prepareInterstitial();
		host.waitFor("onInterstitialPreparedFailed ERROR_INTERNAL");
	}

	private void section(String title) {
		System.out.println("== " + title);
		host.events.clear();
	}
}
