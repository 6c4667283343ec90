package com.galrovel.android.sdk.zplayht.utils;

import com.galrovel.android.sdk.utils.codec.CodecUtils;
import com.galrovel.android.sdk.zplayht.constants.Constants;

/**
 * Checks of the app secret and the server key, and the MD5 used for signs.
 */
public class Encrypter {

	public static boolean isSecretValid(String secret) {
		return secret != null && secret.length() == Constants.SECRET_LENGTH;
	}

	public static boolean isKeyValid(String key) {
		return key != null && key.length() == Constants.KEY_LENGTH;
	}

	public static String doMD5EncodeWithLowercase(String text) {
		return CodecUtils.encodeString(text);
	}
}
