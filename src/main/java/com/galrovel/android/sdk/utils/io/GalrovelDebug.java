package com.galrovel.android.sdk.utils.io;

import android.util.Log;

/**
 * Debug log shared by the SDKs.
 */
public class GalrovelDebug {

	private static final String TAG = "GalrovelDebug";

	public static void D(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void printStackTrace(Throwable e) {
		Log.e(TAG, Log.getStackTraceString(e));
	}
}
