/*
 * Stand-in for the mediation SDK (the maker's ad SDK, not served by any registry): the settings
 * shared by every provider.
 */
package com.zenrimex.android.sdk.ads.beans;

public class YumiGlobalBean {

	private final String channelID;
	private final String reqIP;

	public YumiGlobalBean(String channelID, String reqIP) {
		this.channelID = channelID;
		this.reqIP = reqIP;
	}

	public String getChannelID() {
		return channelID;
	}

	public String getReqIP() {
		return reqIP;
	}
}
