/*
 * Stand-in for the Smaato ad SDK (not served by any registry): only the members that this
 * project calls.
 */
package com.smaato.soma;

/** The ids an ad is loaded for. */
public class AdSettings {

	private long publisherId;
	private long adspaceId;

	public void setPublisherId(long publisherId) {
		this.publisherId = publisherId;
	}

	public void setAdspaceId(long adspaceId) {
		this.adspaceId = adspaceId;
	}

	public long getPublisherId() {
		return publisherId;
	}

	public long getAdspaceId() {
		return adspaceId;
	}
}
