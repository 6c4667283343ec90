package com.galrovel.android.sdk.zplayad.util.model;

/**
 * An app the ad SDK downloaded and that waits to be installed.
 */
public class PendingInstallRecord {

	private final long id;
	private final String requestId;
	private final String adId;
	private final String requestBackData;
	private final String filePath;

	public PendingInstallRecord(long id, String requestId, String adId, String requestBackData,
			String filePath) {
		this.id = id;
		this.requestId = requestId;
		this.adId = adId;
		this.requestBackData = requestBackData;
		this.filePath = filePath;
	}

	public long getId() {
		return id;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getAdId() {
		return adId;
	}

	public String getRequestBackData() {
		return requestBackData;
	}

	public String getFilePath() {
		return filePath;
	}
}
