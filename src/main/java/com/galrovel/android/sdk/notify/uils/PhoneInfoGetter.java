package com.galrovel.android.sdk.notify.uils;

import android.content.Context;

import com.galrovel.android.sdk.zplayht.utils.PhoneInfoUtils;

/** The device fields of a poll. */
public class PhoneInfoGetter {

	public static String getIMEI(Context context) {
		return PhoneInfoUtils.getIMEI(context);
	}

	public static String getLanguage() {
		return PhoneInfoUtils.getLanguage(null);
	}

	public static String getCountry(Context context) {
		return context.getResources().getConfiguration().locale.getCountry();
	}

	public static String getMAC(Context context) {
		return PhoneInfoUtils.getMac();
	}

	public static String getManufacture() {
		return PhoneInfoUtils.getManufacture();
	}

	public static String getSysVersion() {
		return PhoneInfoUtils.getSysVersion();
	}

	public static String getMobileSP(Context context) {
		return PhoneInfoUtils.getMobileSP(context);
	}
}
