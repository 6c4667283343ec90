package com.galrovel.android.sdk.notify.uils;

import android.util.Log;

import com.galrovel.android.sdk.utils.io.GalrovelDebug;

/** The push SDK's log. */
public class LogUtils {

	public static void d(String tag, String msg) {
		GalrovelDebug.D(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void i(String tag, String msg) {
		GalrovelDebug.i(tag, msg);
	}
}
