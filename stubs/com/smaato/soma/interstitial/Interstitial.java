/*
 * Stand-in for the Smaato ad SDK (not served by any registry): only the members that this
 * project calls.
 */
package com.smaato.soma.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.BaseView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;

/** A full-screen ad: an ad view loaded like a banner, shown in a dialog. */
public class Interstitial {

	private final Activity activity;
	private final BannerView ad;
	private InterstitialAdListener listener;
	private boolean ready;

	public Interstitial(Activity activity) {
		this.activity = activity;
		ad = new BannerView(activity);
		ad.addAdListener(new AdListenerInterface() {
			@Override
			public void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface banner) {
				ready = banner.getStatus() == BannerStatus.SUCCESS;
				if (ready) {
					listener.onReadyToShow();
				} else {
					listener.onFailedToLoadAd();
				}
			}
		});
		ad.setBannerStateListener(new BannerStateListener() {
			@Override
			public void onWillOpenLandingPage(BaseView baseView) {
				listener.onWillOpenLandingPage();
			}

			@Override
			public void onWillCloseLandingPage(BaseView baseView) {
			}
		});
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public AdSettings getAdSettings() {
		return ad.getAdSettings();
	}

	public void asyncLoadNewBanner() {
		ready = false;
		ad.asyncLoadNewBanner();
	}

	public boolean isInterstitialReady() {
		return ready;
	}

	public void show() {
		ready = false;
		if (ad.getParent() != null) {
			((ViewGroup) ad.getParent()).removeView(ad);
		}
		Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onWillClose();
			}
		});
		listener.onWillShow();
		dialog.show();
	}
}
