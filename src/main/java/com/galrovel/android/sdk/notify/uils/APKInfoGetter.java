package com.galrovel.android.sdk.notify.uils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class APKInfoGetter {

	/** The apk file's package, or null if the file is no valid apk. */
	public static APKFileInfo getApkFileInfo(Context context, String path) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
		return info == null ? null : new APKFileInfo(info.packageName);
	}
}
