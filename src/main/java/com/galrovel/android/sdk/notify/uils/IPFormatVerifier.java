package com.galrovel.android.sdk.notify.uils;

import android.util.Patterns;
import android.webkit.URLUtil;

public class IPFormatVerifier {

	/** Whether the link is an http(s) URL a browser can open. */
	public static boolean checkUrl(String url) {
		return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
	}
}
