package com.galrovel.android.sdk.notify.uils;

import android.content.Context;

import com.galrovel.android.sdk.zplayht.utils.Utils;

/** The integrator's settings in the manifest's meta-data. */
public class ConfigValueHandler {

	public static String getGameID(Context context) {
		return Utils.getMetaDataValueFromManifest(context, "Galrovel_AppKey");
	}

	public static String getChannel(Context context) {
		return Utils.getMetaDataValueFromManifest(context, "Galrovel_AppChannel");
	}
}
