package com.galrovel.android.sdk.zplayad.event;

import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.module.service.ADEventReport;

public class EventDispatcher {

	/**
	 * Hands the event to {@link ADEventReport}, which reports it.
	 */
	public static void reportEvent(Context context, AdEventEntity entity) {
		Intent intent = new Intent(context, ADEventReport.class);
		intent.putExtra("entity", entity);
		context.startService(intent);
	}
}
