/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): an
 * interstitial shown in a web view inside a dialog. getWebView() gives a host the view, whose
 * WebViewClient it drives.
 */
package com.zenrimex.android.sdk.ads.layer.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenrimex.android.sdk.ads.beans.YumiProviderBean;
import com.zenrimex.android.sdk.ads.publish.adapter.YumiCustomerInterstitialAdapter;

public abstract class YumiWebInterstitialLayer extends YumiCustomerInterstitialAdapter {

	private boolean ready;
	private Dialog dialog;

	private final WebLayerView web = new WebLayerView() {
		@Override
		void onPrepared(WebView view) {
			ready = true;
			webLayerPrepared(view);
		}

		@Override
		void onLink(String url) {
			webLayerClickedAndRequestBrowser(url);
		}
	};

	protected final float[] upPoint = web.upPoint;

	protected YumiWebInterstitialLayer(Activity activity, YumiProviderBean provider) {
		super(activity, provider);
	}

	public final WebView getWebView() {
		return web.webView;
	}

	protected abstract void onPreparedWebInterstitial();

	protected abstract void calculateRequestSize();

	protected abstract void webLayerPrepared(WebView view);

	protected abstract void webLayerClickedAndRequestBrowser(String url);

	protected abstract void webLayerOnShow();

	protected abstract void webLayerDismiss();

	@Override
	protected final void onPrepareInterstitial() {
		ready = false;
		onPreparedWebInterstitial();
	}

	@Override
	protected final boolean isInterstitialLayerReady() {
		return ready;
	}

	@Override
	protected final void onShowInterstitialLayer(Activity activity) {
		ready = false;
		web.browserRequested = false;
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(web.webView, web.webView.getLayoutParams());
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				webLayerDismiss();
			}
		});
		dialog.show();
		webLayerOnShow();
	}

	/** The web view's size in pixels: width x height dp, scaled down to fit the screen. */
	protected final void calculateWebSize(int width, int height) {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		float scale = Math.min(dm.density, Math.min(dm.widthPixels / (float) width, dm.heightPixels / (float) height));
		web.width = (int) (width * scale);
		web.height = (int) (height * scale);
	}

	protected final void createWebview(WebChromeClient chromeClient) {
		web.create(getContext(), chromeClient);
	}

	protected final void loadData(String html) {
		web.load(html);
	}

	protected final void requestSystemBrowser(String url) {
		web.openBrowser(getContext(), url);
	}

	/** Closes a shown interstitial when the host comes back from the browser it opened. */
	protected final void closeOnResume() {
		if (web.browserRequested && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
