package com.galrovel.android.sdk.zplayht.utils;

import android.content.Context;

import com.galrovel.android.sdk.zplayht.utils.sp.SPUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * The device's UUID: made once, from the Android ID where there is one, and kept in preferences.
 */
public class DeviceUuidFactory {

	private final String deviceId;

	public DeviceUuidFactory(Context context) {
		String id = SPUtils.getDeviceID(context);
		if (!Utils.isNotNull(id)) {
			String androidId = PhoneInfoUtils.getAndroidID(context);
			try {
				id = Utils.isNotNull(androidId) ? UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8")).toString()
						: UUID.randomUUID().toString();
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
			SPUtils.saveDeviceID(context, id);
		}
		deviceId = id;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
