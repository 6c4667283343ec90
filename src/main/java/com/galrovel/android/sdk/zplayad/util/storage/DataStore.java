package com.galrovel.android.sdk.zplayad.util.storage;

import android.content.Context;

import com.galrovel.android.sdk.zplayht.utils.sp.SPValueHandler;

/**
 * The ad SDK's stored settings and its pending-install table.
 */
public class DataStore {

	private static final String PREFS_NAME = "galrovel_zplayad";

	public static String getString(Context context, String key) {
		return SPValueHandler.getStringParam(context, PREFS_NAME, key);
	}

	public static PendingInstallDatabase getDatabase(Context context) {
		return new PendingInstallDatabase(context);
	}
}
