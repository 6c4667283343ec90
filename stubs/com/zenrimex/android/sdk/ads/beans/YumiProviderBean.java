/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): the provider
 * settings it hands an adapter.
 */
package com.zenrimex.android.sdk.ads.beans;

public class YumiProviderBean {

	private final String key1;
	private final String key2;
	private final YumiGlobalBean global;

	public YumiProviderBean(String key1, String key2, YumiGlobalBean global) {
		this.key1 = key1;
		this.key2 = key2;
		this.global = global;
	}

	public String getKey1() {
		return key1;
	}

	public String getKey2() {
		return key2;
	}

	public YumiGlobalBean getGlobal() {
		return global;
	}
}
