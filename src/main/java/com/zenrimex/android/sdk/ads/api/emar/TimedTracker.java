package com.zenrimex.android.sdk.ads.api.emar;

/**
 * Exposure tracking links to send once the delay (ms) has passed.
 */
final class TimedTracker {

	private int delay;
	private String[] urls;

	int getDelay() {
		return delay;
	}

	void setDelay(int delay) {
		this.delay = delay;
	}

	String[] getUrls() {
		return urls;
	}

	void setUrls(String[] urls) {
		this.urls = urls;
	}
}
