/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): only the
 * members that this project calls.
 */
package com.zenrimex.android.sdk.ads.publish.enumbean;

/** Result of preparing a layer, with a text for the host. */
public enum LayerErrorCode {
	CODE_SUCCESS("success"),
	ERROR_NO_FILL("no fill"),
	ERROR_INVALID("invalid request"),
	ERROR_INTERNAL("internal error");

	private final String msg;

	LayerErrorCode(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
