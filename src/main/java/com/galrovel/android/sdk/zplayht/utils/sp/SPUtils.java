/*
 * Keeps the UUID and a device ID as string entries under separate keys in one preference file, and
 * passes every read and write to SPValueHandler.
 */
package com.galrovel.android.sdk.zplayht.utils.sp;

import android.content.Context;

public class SPUtils {
	private static final String DEVICE_ID = "deviceID";
	private static final String FILE_NAME = "galrovel_ht";
	private static final String UUID = "ht_uuid";

	public static String getUUID(Context context) {
		return SPValueHandler.getStringParam(context, FILE_NAME, UUID);
	}

	public static void saveUUID(Context context, String uuid) {
		SPValueHandler.putStringParam(context, FILE_NAME, UUID, uuid);
	}

	/**
	 * The device ID gets no length check on this path, unlike the UUID in UUIDHandler.
	 */
	public static String getDeviceID(Context context) {
		return SPValueHandler.getStringParam(context, FILE_NAME, DEVICE_ID);
	}

	public static void saveDeviceID(Context context, String deviceID) {
		SPValueHandler.putStringParam(context, FILE_NAME, DEVICE_ID, deviceID);
	}

}
