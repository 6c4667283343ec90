package com.galrovel.android.sdk.notify.alarmandservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.notify.uils.SPValueHandler;

/** Sets the alarm that starts the next poll. */
public class PollingAlarmSender {

	private static final long POLLING_INTERVAL = 30 * 60 * 1000L;
	private static final long FAILED_INTERVAL = 5 * 60 * 1000L;

	/** At once while the polling state is clear; after a failure sooner, growing with the failures in a row up to the usual interval. */
	public static void sendAlarm(Context context) {
		long last = SPValueHandler.getLastPollingTime(context);
		long triggerAt;
		if (last == 0) {
			triggerAt = System.currentTimeMillis();
		} else if (SPValueHandler.isLastPollingSuccess(context)) {
			triggerAt = last + POLLING_INTERVAL;
		} else {
			triggerAt = last + Math.min(FAILED_INTERVAL * SPValueHandler.getPollingFailedNum(context), POLLING_INTERVAL);
		}
		PendingIntent operation = PendingIntent.getService(context, 0, new Intent(context, PollingEventHandler.class), PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, triggerAt, operation);
	}
}
