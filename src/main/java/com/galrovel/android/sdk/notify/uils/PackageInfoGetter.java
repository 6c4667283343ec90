package com.galrovel.android.sdk.notify.uils;

import android.content.pm.PackageManager;

import com.galrovel.android.sdk.zplayht.utils.PhoneInfoUtils;

public class PackageInfoGetter {

	public static String getAppVersionName(PackageManager packageManager, String packageName) {
		return PhoneInfoUtils.getAppVersionName(packageManager, packageName);
	}
}
