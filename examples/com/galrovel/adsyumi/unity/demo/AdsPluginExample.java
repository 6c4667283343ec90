package com.galrovel.adsyumi.unity.demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Does Unity's part for AdsPluginActivity: calls its bridge methods and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class AdsPluginExample {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static FrameLayout banner(AdsPluginActivity a, String screen, String adId) {
		System.out.println("Unity -> addBannerAd(" + adId + ") on a " + screen + " screen");
		AdsPluginActivity.addBannerAd(a, adId, "channel", "1.0", "AdsManager");
		idle();
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		FrameLayout c = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) c.getLayoutParams();
		System.out.println("banner container " + a.px2dip(a, lp.width) + "x" + a.px2dip(a, lp.height) + " dp ("
				+ lp.width + "x" + lp.height + " px), tablet " + AdsPluginActivity.isTablet(a) + ", gravity "
				+ (lp.gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL) ? "bottom|center_horizontal" : lp.gravity));
		return c;
	}

	private static void tapDialog() {
		System.out.println("user taps the ad");
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
	}

	@Test
	public void run() {
		RuntimeEnvironment.setQualifiers("w1280dp-h800dp-mdpi");
		AdsPluginActivity tablet = Robolectric.buildActivity(AdsPluginActivity.class).setup().get();
		banner(tablet, "1280x800 dp mdpi", "banner-id");
		banner(tablet, "1280x800 dp mdpi", "");

		RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
		ActivityController<AdsPluginActivity> controller = Robolectric.buildActivity(AdsPluginActivity.class).setup();
		AdsPluginActivity a = controller.get();
		FrameLayout c = banner(a, "360x640 dp xhdpi", "banner-id");
		System.out.println("user taps the banner");
		c.getChildAt(0).performClick();
		System.out.println("Unity -> dismissBanner, resumeBanner");
		AdsPluginActivity.dismissBanner(a);
		AdsPluginActivity.resumeBanner(a);
		System.out.println("banner ads shown: " + c.getChildCount());

		System.out.println("Unity -> initInterstitialAd, requestInterstitial, showInterstitialAd");
		AdsPluginActivity.initInterstitialAd(a, "interstitial-id", "channel", "1.0", "AdsManager");
		AdsPluginActivity.requestInterstitial(a);
		idle();
		AdsPluginActivity.showInterstitialAd(a);
		tapDialog();
		System.out.println("user presses back");
		a.onBackPressed();
		idle();

		System.out.println("Unity -> InitMeida, showMeida");
		AdsPluginActivity.InitMeida(a, "media-id", "channel", "1.0", "AdsManager");
		idle();
		AdsPluginActivity.showMeida(a);
		System.out.println("the video closes");
		ShadowDialog.getLatestDialog().cancel();
		idle();
		System.out.println("Unity -> requestMedia");
		AdsPluginActivity.requestMedia(a);
		idle();

		System.out.println("activity paused, resumed, destroyed");
		controller.pause().resume().pause().stop().destroy();
		System.out.println("banner ads shown: " + c.getChildCount());
	}
}
