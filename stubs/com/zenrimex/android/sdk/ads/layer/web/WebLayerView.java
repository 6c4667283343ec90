/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): the web view
 * both web layers show. A finished page and a followed link go to the layer; the last touch is
 * kept in upPoint.
 */
package com.zenrimex.android.sdk.ads.layer.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

abstract class WebLayerView {

	final float[] upPoint = new float[2];
	WebView webView;
	int width;
	int height;
	boolean browserRequested;

	abstract void onPrepared(WebView view);

	abstract void onLink(String url);

	void create(Context context, WebChromeClient chromeClient) {
		webView = new WebView(context);
		webView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		webView.getSettings().setJavaScriptEnabled(true);
		if (chromeClient != null) {
			webView.setWebChromeClient(chromeClient);
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				onPrepared(view);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				onLink(url);
				return true;
			}
		});
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					upPoint[0] = event.getX();
					upPoint[1] = event.getY();
				}
				return false;
			}
		});
	}

	void load(String html) {
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	void openBrowser(Context context, String url) {
		browserRequested = true;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
