package com.galrovel.android.sdk.notify.uils;

/** What a downloaded apk declares. */
public class APKFileInfo {

	private final String pkgName;

	public APKFileInfo(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPkgName() {
		return pkgName;
	}

	@Override
	public String toString() {
		return pkgName;
	}
}
