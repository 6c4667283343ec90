package com.zenrimex.android.sdk.ads.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.galrovel.android.sdk.utils.net.HttpTask;
import com.galrovel.android.sdk.zplayht.utils.PhoneInfoUtils;
import com.galrovel.android.sdk.zplayht.utils.Utils;
import com.galrovel.android.sdk.zplayht.utils.display.TerminalTypeHandler;
import com.galrovel.android.sdk.zplayht.utils.json.JSONParser;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request maps, JSON readers and device facts for the API adapters.
 */
public class CommonUtils {

	public static Map<String, Object> buildRequestMap(String url, String[] names, String[] values) {
		return HttpTask.buildRequestMap(url, names, values);
	}

	public static Map<String, Object> buildUrlRequestMap(String url, Map<String, String> params) {
		return HttpTask.buildRequestMap(url, params);
	}

	public static String optString(JSONObject json, String key, String defaultValue) {
		String value = JSONParser.getValueFromJSONObject(json, key);
		return value == null ? defaultValue : value;
	}

	public static int optInt(JSONObject json, String key, int defaultValue) {
		return json.optInt(key, defaultValue);
	}

	public static JSONObject optJSONObject(JSONObject json, String key) {
		return JSONParser.getJSONObjectFromJSONObject(json, key);
	}

	public static JSONArray optJSONArray(JSONObject json, String key) {
		return JSONParser.getJSONArrayFromJSONObject(json, key);
	}

	/** Width and height of the screen in pixels. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] {dm.widthPixels, dm.heightPixels};
	}

	public static boolean isTablet(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return TerminalTypeHandler.TERMINAL_PAD.equals(
				TerminalTypeHandler.getTerminalType(dm.widthPixels, dm.heightPixels, dm.density));
	}

	public static String getImei(Context context) {
		return PhoneInfoUtils.getIMEI(context);
	}

	public static String getImsi(Context context) {
		return PhoneInfoUtils.getIMSI(context);
	}

	public static String getMacAddress(Context context) {
		return PhoneInfoUtils.getMac();
	}

	public static String getAndroidId(Context context) {
		return PhoneInfoUtils.getAndroidID(context);
	}

	public static String getUserAgent(Context context) {
		return WebSettings.getDefaultUserAgent(context);
	}

	/** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 another or none. */
	public static int getOperatorType(Context context) {
		String sp = PhoneInfoUtils.getMobileSP(context);
		if (PhoneInfoUtils.CMCC.equals(sp)) {
			return 1;
		}
		if (PhoneInfoUtils.CHINA_UNICOME.equals(sp)) {
			return 2;
		}
		return PhoneInfoUtils.CHINA_TELECOM.equals(sp) ? 3 : 0;
	}

	public static boolean isNotEmpty(String text) {
		return Utils.isNotNull(text);
	}

	public static boolean hasElements(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}
}
