/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): only the
 * members that this project calls.
 */
package com.zenrimex.android.sdk.ads.publish.enumbean;

/** Kind of ad layer. */
public enum LayerType {
	TYPE_BANNER, TYPE_INTERSTITIAL, TYPE_MEDIA
}
