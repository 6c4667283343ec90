package com.zenrimex.android.sdk.ads.adapter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenrimex.android.sdk.ads.beans.YumiGlobalBean;
import com.zenrimex.android.sdk.ads.beans.YumiProviderBean;
import com.zenrimex.android.sdk.ads.layer.web.YumiWebBannerLayer;
import com.zenrimex.android.sdk.ads.layer.web.YumiWebInterstitialLayer;
import com.zenrimex.android.sdk.ads.publish.adapter.YumiCustomerBannerAdapter;
import com.zenrimex.android.sdk.ads.publish.adapter.YumiCustomerInterstitialAdapter;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiBannerListener;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiInterstititalListener;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import standin.StandInServer;

/**
 * Does the mediation SDK's part on a phone with a SIM: makes adapters, hears their events, plays
 * the web view.
 */
public class AdapterHost implements IYumiBannerListener, IYumiInterstititalListener {

	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	public final FrameLayout container = new FrameLayout(activity);
	public final StandInServer server = StandInServer.start();
	public final List<String> events = new ArrayList<String>();

	public AdapterHost() {
		activity.setContentView(container);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		server.reset();
	}

	/** An adapter built as the mediation SDK builds it, by reflection. */
	public <T> T create(Class<T> type, String key1, String key2) throws Exception {
		Constructor<T> constructor = type.getDeclaredConstructor(Activity.class, YumiProviderBean.class);
		constructor.setAccessible(true);
		T adapter = constructor.newInstance(activity,
				new YumiProviderBean(key1, key2, new YumiGlobalBean("demo-channel", "127.0.0.1")));
		if (adapter instanceof YumiCustomerBannerAdapter) {
			((YumiCustomerBannerAdapter) adapter).setBannerListener(this);
		} else {
			((YumiCustomerInterstitialAdapter) adapter).setInterstitialListener(this);
		}
		return adapter;
	}

	/**
	 * Waits for the web layer's page, then loads it as the WebView would: its image, then the
	 * finished page.
	 */
	public WebView pageFinished(final Object layer) throws Exception {
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return webView(layer) != null;
			}
		});
		WebView view = webView(layer);
		new URL(attribute(view, "src=\"")).openStream().close();
		view.getWebViewClient().onPageFinished(view, "about:blank");
		return view;
	}

	/** The user follows the ad's link in the page; returns the link. */
	public String followLink(WebView view) {
		String link = attribute(view, "<a href=\"");
		view.getWebViewClient().shouldOverrideUrlLoading(view, link);
		return link;
	}

	private static WebView webView(Object layer) {
		return layer instanceof YumiWebBannerLayer ? ((YumiWebBannerLayer) layer).getWebView()
				: ((YumiWebInterstitialLayer) layer).getWebView();
	}

	private static String attribute(WebView view, String prefix) {
		String html = shadowOf(view).getLastLoadDataWithBaseURL().data;
		int start = html.indexOf(prefix) + prefix.length();
		return html.substring(start, html.indexOf('"', start)).replace("&amp;", "&");
	}

	/** The page the host's activity was asked to open, or null. */
	public String browser() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		String url = intent == null ? null : intent.getDataString();
		System.out.println("browser <- " + url);
		return url;
	}

	public void waitFor(final String event) throws Exception {
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return events.contains(event);
			}
		});
	}

	public List<StandInServer.Request> waitForRequests(final String urlPart, final int count) throws Exception {
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.received(urlPart).size() >= count;
			}
		});
		return server.received(urlPart);
	}

	private void until(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out; events " + events);
	}

	private void event(String event) {
		System.out.println("host <- " + event);
		events.add(event);
	}

	@Override
	public void onBannerPrepared() {
		event("onBannerPrepared");
	}

	@Override
	public void onBannerPreparedFailed(LayerErrorCode errorCode) {
		event("onBannerPreparedFailed " + errorCode);
	}

	@Override
	public void onBannerExposure() {
		event("onBannerExposure");
	}

	@Override
	public void onBannerClicked() {
		event("onBannerClicked");
	}

	@Override
	public void onBannerClosed() {
		event("onBannerClosed");
	}

	@Override
	public void onInterstitialPrepared() {
		event("onInterstitialPrepared");
	}

	@Override
	public void onInterstitialPreparedFailed(LayerErrorCode errorCode) {
		event("onInterstitialPreparedFailed " + errorCode);
	}

	@Override
	public void onInterstitialExposure() {
		event("onInterstitialExposure");
	}

	@Override
	public void onInterstitialClicked() {
		event("onInterstitialClicked");
	}

	@Override
	public void onInterstitialClosed() {
		event("onInterstitialClosed");
	}
}
