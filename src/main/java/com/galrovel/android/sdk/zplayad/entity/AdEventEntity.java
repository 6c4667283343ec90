package com.galrovel.android.sdk.zplayad.entity;

import java.io.Serializable;

/**
 * One ad event to report to the ad server, with the third-party links that go with it.
 */
public class AdEventEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String appKey;
	private final String uuid;
	private final String requestId;
	private final String adId;
	private final int type;
	private final int screenStatus;
	private final int dispTime;
	private final int dispStatus;
	private final String initBackData;
	private final String requestBackData;
	private final String[] monitorUrls;
	private final String[] clickUrls;

	public AdEventEntity(String appKey, String uuid, String requestId, String adId, int type,
			int screenStatus, int dispTime, int dispStatus, String initBackData,
			String requestBackData, String[] monitorUrls, String[] clickUrls) {
		this.appKey = appKey;
		this.uuid = uuid;
		this.requestId = requestId;
		this.adId = adId;
		this.type = type;
		this.screenStatus = screenStatus;
		this.dispTime = dispTime;
		this.dispStatus = dispStatus;
		this.initBackData = initBackData;
		this.requestBackData = requestBackData;
		this.monitorUrls = monitorUrls;
		this.clickUrls = clickUrls;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getUuid() {
		return uuid;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getAdId() {
		return adId;
	}

	public int getType() {
		return type;
	}

	public int getScreenStatus() {
		return screenStatus;
	}

	public int getDispTime() {
		return dispTime;
	}

	public int getDispStatus() {
		return dispStatus;
	}

	public String getRequestBackData() {
		return requestBackData;
	}

	public String[] getMonitorUrls() {
		return monitorUrls;
	}

	public String[] getClickUrls() {
		return clickUrls;
	}

	@Override
	public String toString() {
		return "AdEvent[type=" + type + ", adId=" + adId + ", requestId=" + requestId + "]";
	}
}
