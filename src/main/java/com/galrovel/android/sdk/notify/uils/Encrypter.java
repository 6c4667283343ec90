package com.galrovel.android.sdk.notify.uils;

import com.galrovel.android.sdk.utils.codec.CodecUtils;

public class Encrypter {

	public static String doMD5EncodeWithUppercase(String text) {
		return CodecUtils.encodeString(text).toUpperCase();
	}

	/** Base64 without '/', usable as a file name. */
	public static String BASE64Encoder(byte[] data) {
		return CodecUtils.encodeBytes(data);
	}
}
