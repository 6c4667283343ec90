package com.galrovel.android.sdk.notify.uils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class APKInstaller {

	/** Asks the system installer to install the apk file. */
	public static void doNormalInstall(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
