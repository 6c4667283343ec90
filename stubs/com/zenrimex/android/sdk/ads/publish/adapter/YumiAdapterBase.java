/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): what every
 * adapter has, the host's activity, its provider settings and an init() run once.
 */
package com.zenrimex.android.sdk.ads.publish.adapter;

import android.app.Activity;
import android.content.Context;

import com.zenrimex.android.sdk.ads.beans.YumiProviderBean;

public abstract class YumiAdapterBase {

	private final Activity activity;
	private final YumiProviderBean provider;
	private boolean initialized;

	protected YumiAdapterBase(Activity activity, YumiProviderBean provider) {
		this.activity = activity;
		this.provider = provider;
	}

	protected final Activity getActivity() {
		return activity;
	}

	protected final Context getContext() {
		return activity;
	}

	protected final YumiProviderBean getProvider() {
		return provider;
	}

	final void initOnce() {
		if (!initialized) {
			initialized = true;
			init();
		}
	}

	protected abstract void init();

	protected abstract void callOnActivityDestroy();

	public abstract void onActivityResume();

	public abstract void onActivityPause();

	/** The host's activity is destroyed. */
	public final void onActivityDestroy() {
		callOnActivityDestroy();
	}
}
