/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): a banner shown
 * in a web view. getWebView() gives a host the view, whose WebViewClient it drives.
 */
package com.zenrimex.android.sdk.ads.layer.web;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenrimex.android.sdk.ads.beans.YumiProviderBean;
import com.zenrimex.android.sdk.ads.publish.adapter.YumiCustomerBannerAdapter;
import com.zenrimex.android.sdk.ads.publish.enumbean.AdSize;

public abstract class YumiWebBannerLayer extends YumiCustomerBannerAdapter {

	private final WebLayerView web = new WebLayerView() {
		@Override
		void onPrepared(WebView view) {
			webLayerPrepared(view);
		}

		@Override
		void onLink(String url) {
			webLayerClickedAndRequestBrowser(url);
		}
	};

	protected final float[] upPoint = web.upPoint;

	protected YumiWebBannerLayer(Activity activity, YumiProviderBean provider) {
		super(activity, provider);
	}

	public final WebView getWebView() {
		return web.webView;
	}

	protected abstract void calculateRequestSize();

	protected abstract void webLayerPrepared(View view);

	protected abstract void webLayerClickedAndRequestBrowser(String url);

	/** The web view's size in pixels: 728x90 dp for that banner size, else 320x50 dp. */
	protected final void calculateWebSize() {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		boolean large = bannerSize == AdSize.BANNER_SIZE_728X90;
		web.width = (int) ((large ? 728 : 320) * dm.density);
		web.height = (int) ((large ? 90 : 50) * dm.density);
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
}
