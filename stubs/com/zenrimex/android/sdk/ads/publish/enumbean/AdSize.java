/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): only the
 * members that this project calls.
 */
package com.zenrimex.android.sdk.ads.publish.enumbean;

/** Banner sizes a host asks for. */
public enum AdSize {
	BANNER_SIZE_AUTO, BANNER_SIZE_320X50, BANNER_SIZE_728X90
}
