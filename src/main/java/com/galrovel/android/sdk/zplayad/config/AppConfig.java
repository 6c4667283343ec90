package com.galrovel.android.sdk.zplayad.config;

/**
 * Addresses of the ad server.
 */
public class AppConfig {

	private static final String EVENT_REPORT_URL = "http://ad.example/event/report";

	public static String getEventReportUrl() {
		return EVENT_REPORT_URL;
	}
}
