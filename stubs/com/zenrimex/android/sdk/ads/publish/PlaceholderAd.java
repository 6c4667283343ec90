/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): what its
 * publish objects share here. An ad is a plain placeholder (a solid shape in a colour of its own
 * with a word on it); a load is reported on the UI thread, as an ad that arrives later would be.
 */
package com.zenrimex.android.sdk.ads.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;

abstract class PlaceholderAd {

	final Activity activity;
	private final String adId;
	boolean prepared;
	Dialog dialog;

	PlaceholderAd(Activity activity, String adId) {
		this.activity = activity;
		this.adId = adId;
	}

	// The stand-in reports to no server, so channel and version are not kept.
	public void setChannelID(String channelID) {
	}

	public void setVersionName(String versionName) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	void request() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(adId)) {
					failed(LayerErrorCode.ERROR_INVALID);
				} else {
					loaded();
				}
			}
		});
	}

	TextView placeholder(int color, String word) {
		TextView ad = new TextView(activity);
		ad.setBackgroundColor(color);
		ad.setTextColor(Color.WHITE);
		ad.setGravity(Gravity.CENTER);
		ad.setText(word);
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clicked();
			}
		});
		return ad;
	}

	/** Shows a prepared ad in a full-screen dialog; its closing reports closed. */
	void show(int color, String word) {
		if (!prepared || dialog != null) {
			return;
		}
		prepared = false;
		dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(placeholder(color, word));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				dialog = null;
				closed();
			}
		});
		dialog.show();
		exposed();
	}

	/** Takes a shown ad away without reports, as on the host's destruction. */
	void destroy() {
		if (dialog != null) {
			dialog.setOnDismissListener(null);
			dialog.dismiss();
			dialog = null;
		}
	}

	abstract void loaded();

	abstract void failed(LayerErrorCode code);

	abstract void exposed();

	abstract void clicked();

	abstract void closed();
}
