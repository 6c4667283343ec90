package com.galrovel.android.sdk.zplayht.utils.sp;

import android.content.Context;

/**
 * String values kept in a named preferences file.
 */
public class SPValueHandler {

	public static String getStringParam(Context context, String fileName, String key) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putStringParam(Context context, String fileName, String key, String value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
