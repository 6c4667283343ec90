/*
 * Receives the outcome of one event report request and only logs it, naming the event as reported
 * successfully or not.
 */
package com.galrovel.android.sdk.zplayad.module.service;

import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.util.Logger;
import com.galrovel.android.sdk.zplayad.util.http.ReportCallback;

final class EventReportCallback implements ReportCallback {

	private final AdEventEntity entity;

	EventReportCallback(ADEventReport adEventReport,
			AdEventEntity adEventEntity) {
		entity = adEventEntity;
	}

	@Override
	public final void onReported(String result, String requestId) {
		// A null result counts as failure, and any non-null string, even an empty one, counts as
		// success.
		if (result == null) {
			Logger.log("ADEventReport", "事件：" + entity + "上报失败");
		} else {
			Logger.log("ADEventReport", "事件：" + entity + "上报成功");
		}
	}
}
