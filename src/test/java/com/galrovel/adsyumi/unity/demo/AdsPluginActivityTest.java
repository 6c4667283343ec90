package com.galrovel.adsyumi.unity.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsPluginActivityTest {

	private ActivityController<AdsPluginActivity> controller;
	private AdsPluginActivity activity;

	@Before
	public void setUp() {
		AdsPluginActivity.banner = null;
		AdsPluginActivity.interstitial = null;
		AdsPluginActivity.media = null;
		UnityPlayer.messages.clear();
		controller = Robolectric.buildActivity(AdsPluginActivity.class).setup();
		activity = controller.get();
	}

	private List<String> sent() {
		shadowOf(Looper.getMainLooper()).idle();
		return UnityPlayer.messages;
	}

	private FrameLayout container() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
	}

	private Dialog showInterstitial() {
		AdsPluginActivity.initInterstitialAd(activity, "i1", "ch", "1.0", "Ads");
		AdsPluginActivity.requestInterstitial(activity);
		sent();
		AdsPluginActivity.showInterstitialAd(activity);
		return ShadowDialog.getLatestDialog();
	}

	private static void tap(Dialog dialog) {
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
	}

	@Test
	public void bannerSitsAtTheBottomAndReportsEveryEvent() {
		AdsPluginActivity.addBannerAd(activity, "b1", "ch", "1.0", "Ads");
		sent();
		FrameLayout c = container();
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) c.getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
		c.getChildAt(0).performClick();
		AdsPluginActivity.dismissBanner(activity);
		assertEquals(0, c.getChildCount());
		AdsPluginActivity.resumeBanner(activity);
		assertEquals(1, c.getChildCount());
		assertEquals(Arrays.asList("Ads.onBannerPrepared()", "Ads.onBannerExposure()", "Ads.onBannerClicked()",
				"Ads.onBannerClosed()"), sent());
	}

	@Test
	public void interstitialShowsAfterItsRequest() {
		Dialog dialog = showInterstitial();
		assertTrue(dialog.isShowing());
		tap(dialog);
		activity.onBackPressed();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("Ads.onInterstitialPrepared()", "Ads.onInterstitialExposure()",
				"Ads.onInterstitialClicked()", "Ads.onInterstitialClosed()"), sent());
	}

	@Test
	public void mediaWatchedToItsCloseGivesAReward() {
		AdsPluginActivity.InitMeida(activity, "m1", "ch", "1.0", "Ads");
		sent();
		AdsPluginActivity.showMeida(activity);
		ShadowDialog.getLatestDialog().cancel();
		AdsPluginActivity.requestMedia(activity);
		assertEquals(Arrays.asList("Ads.onMediaPrepared()", "Ads.onMediaExposure()", "Ads.onMediaIncentived()",
				"Ads.onMediaClosed()", "Ads.onMediaRemainRewards(2)", "Ads.onMediaPrepared()"), sent());
	}

	@Test
	public void destroyTakesTheAdsAway() {
		AdsPluginActivity.addBannerAd(activity, "b1", "ch", "1.0", "Ads");
		Dialog dialog = showInterstitial();
		controller.pause().resume().pause().stop().destroy();
		assertEquals(0, container().getChildCount());
		assertFalse(dialog.isShowing());
		assertFalse(sent().contains("Ads.onInterstitialClosed()"));
	}

	@Test
	public void bannerIs728x90FromEightInchesUp() {
		String[] screens = { "w640dp-h1024dp-mdpi", "w720dp-h1152dp-mdpi" }; // 7.5 and 8.5 inches
		int[] widths = { 320, 728 };
		for (int i = 0; i < screens.length; i++) {
			RuntimeEnvironment.setQualifiers(screens[i]);
			activity = Robolectric.buildActivity(AdsPluginActivity.class).setup().get();
			AdsPluginActivity.addBannerAd(activity, "b1", "ch", "1.0", "Ads");
			ViewGroup.LayoutParams lp = container().getLayoutParams();
			assertEquals(widths[i], lp.width);
			assertEquals(widths[i] == 728 ? 90 : 50, lp.height);
		}
	}

	@Test
	public void callsBeforeTheirInitDoNothing() {
		AdsPluginActivity.dismissBanner(activity);
		AdsPluginActivity.resumeBanner(activity);
		AdsPluginActivity.requestInterstitial(activity);
		AdsPluginActivity.showInterstitialAd(activity);
		AdsPluginActivity.requestMedia(activity);
		AdsPluginActivity.showMeida(activity);
		assertTrue(sent().isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void backPressIsConsumedOnlyWhileAnInterstitialShows() {
		showInterstitial();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		sent();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyAdIdReachesUnityAsPreparedFailed() {
		AdsPluginActivity.addBannerAd(activity, "", "ch", "1.0", "Ads");
		AdsPluginActivity.initInterstitialAd(activity, "", "ch", "1.0", "Ads");
		AdsPluginActivity.requestInterstitial(activity);
		AdsPluginActivity.InitMeida(activity, "", "ch", "1.0", "Ads");
		String msg = LayerErrorCode.ERROR_INVALID.getMsg();
		assertEquals(Arrays.asList("Ads.onBannerPreparedFailed(" + msg + ")", "Ads.onInterstitialPreparedFailed(" + msg
				+ ")", "Ads.onMediaPreparedFailed(" + msg + ")"), sent());
	}
}
