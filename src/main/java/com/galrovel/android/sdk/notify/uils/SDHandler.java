package com.galrovel.android.sdk.notify.uils;

import android.os.Environment;

public class SDHandler {

	public static String getSDRootDIR() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
