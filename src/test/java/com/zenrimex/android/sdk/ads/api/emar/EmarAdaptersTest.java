package com.zenrimex.android.sdk.ads.api.emar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.zenrimex.android.sdk.ads.adapter.AdapterHost;
import com.zenrimex.android.sdk.ads.publish.enumbean.AdSize;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EmarAdaptersTest {

	private final AdapterHost host = new AdapterHost();

	@Test
	public void bannerLoadsShowsAndReportsEachClickOnce() throws Exception {
		EmarBannerAdapter banner = host.create(EmarBannerAdapter.class, "emar-demo", "emar-demo-key");
		banner.prepareBannerLayer(host.container, AdSize.BANNER_SIZE_728X90);
		WebView view = host.pageFinished(banner);
		Map<String, String> ask = host.waitForRequests("adsPushWall.do", 1).get(0).params;
		assertEquals(Arrays.asList("4", "728", "90"), Arrays.asList(ask.get("page_type"), ask.get("aw"), ask.get("ah")));
		assertEquals("banner-1", host.waitForRequests("sendPv.do", 1).get(0).params.get("adid"));
		assertEquals(view, host.container.getChildAt(0));
		assertEquals("http://emar-track.example/landing/banner-1", host.followLink(view));
		assertEquals("http://emar-track.example/landing/banner-1", host.browser());
		host.waitForRequests("/clk/", 2);
		assertEquals("banner-1", host.waitForRequests("sendClick.do", 1).get(0).params.get("adid"));
		assertEquals(new HashSet<String>(Arrays.asList("http://emar-track.example/clk/banner-1/a",
				"http://emar-track.example/clk/banner-1/b")), urls(host.server.received("/clk/")));
		assertEquals(2, host.server.received("/clk/").size());
		assertEquals(Arrays.asList("onBannerPrepared", "onBannerExposure", "onBannerClicked"), host.events);
	}

	@Test
	public void interstitialShowsAndClosesOnReturnFromTheBrowser() throws Exception {
		EmarInterstitialAdapter interstitial = host.create(EmarInterstitialAdapter.class, "emar-demo", "emar-demo-key");
		interstitial.prepareInterstitial();
		assertFalse(interstitial.showInterstitial());
		WebView view = host.pageFinished(interstitial);
		assertEquals("5", host.waitForRequests("adsPushWall.do", 1).get(0).params.get("page_type"));
		Thread.sleep(300);
		assertTrue("no exposure before the show", host.server.received("sendPv.do").isEmpty());
		assertTrue(interstitial.showInterstitial());
		host.waitForRequests("sendPv.do", 1);
		host.followLink(view);
		assertEquals("http://emar-track.example/landing/plaque-1", host.browser());
		interstitial.onActivityResume();
		host.waitFor("onInterstitialClosed");
		host.waitForRequests("sendClick.do", 1);
		host.waitForRequests("/clk/plaque-1/a", 1);
		assertEquals(Arrays.asList("onInterstitialPrepared", "onInterstitialExposure", "onInterstitialClicked",
				"onInterstitialClosed"), host.events);
	}

	@Test
	public void failedAnswersGiveTheRequestsErrorCode() throws Exception {
		String[][] cases = {{"emar-demo", "wrong-key", "ERROR_INTERNAL"}, {"emar-empty", "emar-empty-key", "ERROR_INTERNAL"},
				{"emar-video", "emar-video-key", "ERROR_NO_FILL"}};
		for (String[] c : cases) {
			host.events.clear();
			host.create(EmarBannerAdapter.class, c[0], c[1]).prepareBannerLayer(host.container, AdSize.BANNER_SIZE_320X50);
			host.waitFor("onBannerPreparedFailed " + c[2]);
			assertEquals(1, host.events.size());
		}
	}

	@Test
	public void exposureTrackersGoAfterTheirDelaysInOrder() throws Exception {
		EmarBannerAdapter banner = host.create(EmarBannerAdapter.class, "emar-demo", "emar-demo-key");
		banner.prepareBannerLayer(host.container, AdSize.BANNER_SIZE_320X50);
		host.pageFinished(banner);
		String base = "http://emar-track.example/exp/banner-1/";
		assertEquals(base + "a", host.waitForRequests("/exp/", 1).get(0).url);
		waitAndCheck(1400, 1);
		assertEquals(new HashSet<String>(Arrays.asList(base + "b", base + "c")),
				urls(host.waitForRequests("/exp/", 3).subList(1, 3)));
		waitAndCheck(2900, 3);
		assertEquals(base + "d", host.waitForRequests("/exp/", 4).get(3).url);
	}

	@Test
	public void destroyCancelsTheAdRequest() throws Exception {
		EmarInterstitialAdapter interstitial = host.create(EmarInterstitialAdapter.class, "emar-demo", "emar-demo-key");
		interstitial.prepareInterstitial();
		// The answer is posted to the paused main looper; destroy comes before it runs.
		for (int i = 0; i < 200 && host.server.received("adsPushWall.do").isEmpty(); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(300);
		interstitial.onActivityDestroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, interstitial.getWebView());
		assertTrue(host.events.isEmpty());
	}

	/** Lets the main looper's clock run on, then checks that no further tracker went out. */
	private void waitAndCheck(long millis, int sent) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Thread.sleep(300);
		assertEquals(sent, host.server.received("/exp/").size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static HashSet<String> urls(List<StandInServer.Request> requests) {
		HashSet<String> urls = new HashSet<String>();
		for (StandInServer.Request request : requests) {
			urls.add(request.url);
		}
		return urls;
	}
}
