package com.galrovel.android.sdk.notify.uils;

public class CheckFileUtils {

	/** The extension of the link's last path segment, "" if it has none. */
	public static String getFileType(String url) {
		String path = url.replaceAll("[?#].*", "");
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.indexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
	}

	public static boolean isApk(String fileType) {
		return "apk".equalsIgnoreCase(fileType);
	}
}
