package com.galrovel.android.sdk.zplayht.protocol;

/**
 * Callback of an SDK action, kept by the action under its id.
 */
public abstract class AGalrovelSDKActionCallback {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public abstract void onCallback(int state, String msg);
}
