package com.galrovel.android.sdk.notify.uils;

import android.content.Context;
import android.content.SharedPreferences;

/** The push SDK's saved state: the first-launch flag and the last poll's time, result and failures in a row. */
public class SPValueHandler {

	private static final String FILE = "galrovel_notify";
	private static final String FIRST_LAUNCH = "firstLaunch";
	private static final String LAST_TIME = "lastPollingTime";
	private static final String LAST_SUCCESS = "lastPollingSuccess";
	private static final String FAILED_NUM = "pollingFailedNum";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static void setFirstLaunch(Context context, boolean firstLaunch) {
		sp(context).edit().putBoolean(FIRST_LAUNCH, firstLaunch).commit();
	}

	public static void clearLastPollingData(Context context) {
		sp(context).edit().remove(LAST_TIME).remove(LAST_SUCCESS).remove(FAILED_NUM).commit();
	}

	public static void setLastPollingData(Context context, long time, boolean success, int failedNum) {
		sp(context).edit().putLong(LAST_TIME, time).putBoolean(LAST_SUCCESS, success).putInt(FAILED_NUM, failedNum).commit();
	}

	/** 0 while the polling state is clear. */
	public static long getLastPollingTime(Context context) {
		return sp(context).getLong(LAST_TIME, 0);
	}

	public static boolean isLastPollingSuccess(Context context) {
		return sp(context).getBoolean(LAST_SUCCESS, false);
	}

	public static int getPollingFailedNum(Context context) {
		return sp(context).getInt(FAILED_NUM, 0);
	}
}
