/*
 * Stand-in for the Smaato ad SDK (not served by any registry): only the members that this
 * project calls.
 */
package com.smaato.soma;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad view. A load with both publisher and adspace ids set shows a placeholder ad, else it
 * fails with UNKNOWN_PUBLISHER_OR_ADSPACE_ID; the listeners hear of it on the UI thread. A tap
 * opens the ad's landing page.
 */
public class BaseView extends FrameLayout implements AdDownloaderInterface {

	private final AdSettings adSettings = new AdSettings();
	private final List<AdListenerInterface> adListeners = new ArrayList<AdListenerInterface>();
	private BannerStateListener bannerStateListener;

	public BaseView(Context context) {
		super(context);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void setAutoReloadEnabled(boolean enabled) {
	}

	public void setScalingEnabled(boolean enabled) {
	}

	public void addAdListener(AdListenerInterface listener) {
		adListeners.add(listener);
	}

	public void setBannerStateListener(BannerStateListener listener) {
		bannerStateListener = listener;
	}

	public void asyncLoadNewBanner() {
		final boolean known = adSettings.getPublisherId() != 0 && adSettings.getAdspaceId() != 0;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (known) {
					showPlaceholder();
				}
				ReceivedBannerInterface banner = new ReceivedBannerInterface() {
					@Override
					public BannerStatus getStatus() {
						return known ? BannerStatus.SUCCESS : BannerStatus.ERROR;
					}

					@Override
					public ErrorCode getErrorCode() {
						return known ? ErrorCode.NO_ERROR : ErrorCode.UNKNOWN_PUBLISHER_OR_ADSPACE_ID;
					}
				};
				for (AdListenerInterface listener : adListeners) {
					listener.onReceiveAd(BaseView.this, banner);
				}
			}
		});
	}

	private void showPlaceholder() {
		TextView ad = new TextView(getContext());
		ad.setText("Smaato ad " + adSettings.getAdspaceId());
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
		ad.setGravity(Gravity.CENTER);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bannerStateListener != null) {
					bannerStateListener.onWillOpenLandingPage(BaseView.this);
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://smaato-landing.example/"
						+ adSettings.getPublisherId() + "/" + adSettings.getAdspaceId()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
		});
		removeAllViews();
		addView(ad);
	}
}
