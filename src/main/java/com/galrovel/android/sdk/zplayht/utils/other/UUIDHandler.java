/*
 * Reads and writes a UUID through SPUtils and counts it as present only when it is non-null and
 * its trimmed length equals Constants.UUID_LENGTH. getUUID returns that stored string, or an empty
 * string otherwise.
 */
package com.galrovel.android.sdk.zplayht.utils.other;

import android.content.Context;

import com.galrovel.android.sdk.zplayht.constants.Constants;
import com.galrovel.android.sdk.zplayht.utils.sp.SPUtils;

public class UUIDHandler {
	private static final String TAG = UUIDHandler.class.getSimpleName();


	public static boolean isUUIDExists(Context context) {
		return isUUIDValid(getUUIDFromSP(context));
	}

	private static String getUUIDFromSP(Context context) {
		return SPUtils.getUUID(context);
	}

	// A valid UUID is stored as 32 characters, without dashes
	private static boolean isUUIDValid(String uuid) {
		// Length is measured after trimming, but getUUID returns the untrimmed stored value.
		return uuid != null && uuid.trim().length() == Constants.UUID_LENGTH;
	}

	public static String getUUID(Context context) {
		if (isUUIDExists(context)) {
			String uuidFromSP = getUUIDFromSP(context);
			if (isUUIDValid(uuidFromSP)) {
				return uuidFromSP;
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	private static void saveUUIDToSP(Context context, String uuid) {
		SPUtils.saveUUID(context, uuid);
	}

	/**
	 * No length check happens here, so a stored value that fails isUUIDValid still makes getUUID
	 * return an empty string.
	 */
	public static void saveUUID(Context context, String uuid) {
		saveUUIDToSP(context, uuid);
	}

}
