package com.galrovel.android.sdk.notify.uils;

import android.content.Context;

import com.galrovel.android.sdk.zplayht.config.GalrovelSDKInnerConfig;
import com.galrovel.android.sdk.zplayht.utils.Utils;

/** The integrator's settings in the manifest's meta-data. */
public class ConfigValueHandler {

	public static String getGameID(Context context) {
		return Utils.getMetaDataValueFromManifest(context, GalrovelSDKInnerConfig.NAME_MANIFEST_APPID);
	}

	public static String getChannel(Context context) {
		return Utils.getMetaDataValueFromManifest(context, GalrovelSDKInnerConfig.NAME_MANIFEST_APPCHANNEL);
	}
}
