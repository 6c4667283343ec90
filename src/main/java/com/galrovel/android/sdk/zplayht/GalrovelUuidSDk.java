/*
 * Initialises the SDK and obtains a uuid from the server. init records screen metrics into the
 * public static fields and reads appKey, appChannel and appSecret from the manifest. It checks
 * those values and the server key, then builds a signed POST of device, app and screen details and
 * sends it to the init URL. When errno matches the expected code, the returned uuid is saved
 * through UUIDHandler and the callback receives true. Every other path reports false.
 */
package com.galrovel.android.sdk.zplayht;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.galrovel.android.sdk.zplayht.callback.GalrovelHTInitCallback;
import com.galrovel.android.sdk.zplayht.config.GalrovelSDKInnerConfig;
import com.galrovel.android.sdk.zplayht.constants.Constants;
import com.galrovel.android.sdk.zplayht.utils.Encrypter;
import com.galrovel.android.sdk.zplayht.utils.HttpHelper;
import com.galrovel.android.sdk.zplayht.utils.IHttpHelperListener;
import com.galrovel.android.sdk.zplayht.utils.PhoneInfoUtils;
import com.galrovel.android.sdk.zplayht.utils.Utils;
import com.galrovel.android.sdk.zplayht.utils.display.TerminalTypeHandler;
import com.galrovel.android.sdk.zplayht.utils.json.JSONParser;
import com.galrovel.android.sdk.zplayht.utils.other.UUIDHandler;

import org.json.JSONObject;

/**
 * 此类目前用作module管理器（下发uuid等）
 * 
 * 
 */
public class GalrovelUuidSDk {
	public static String TAG = "GalrovelUuidSDk";
	/** 宽(px) */
	public static int screenWidth;
	/** 高(px) */
	public static int screenHeight;
	/** dpi屏幕像素密度 */
	public static int dpi;
	/** density则是设备屏幕的像素密度比例 */
	public static float density;

	/**
	 * 获取屏幕属性，目前主要看界面的大小
	 * 
	 * @param activity
	 */
	private static void getScreenAttribute(Activity activity) {
		// These static fields are overwritten on every init and are read later in init for
		// screenHeigh, screenWidth and terminalType.
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// 像素属性
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		dpi = dm.densityDpi;
		density = dm.density;
	}

	/**
	 * 初始化sdk
	 * 
	 * @param activity
	 * @param htInitComplete
	 */
	public static String init(final Activity activity,
			GalrovelHTInitCallback htInitComplete) {
		// 首先，获取屏幕的属性。
		getScreenAttribute(activity);

		// 其次，获取各种本地的key信息(appKEY/appSecret/appchannel)

		// 1.本地读取init参数
		final String appKey = Utils.getMetaDataValueFromManifest(activity,
				GalrovelSDKInnerConfig.NAME_MANIFEST_APPID);

		// 2.检查本地appKey合法性
		if (!Utils.isNotNull(appKey)) {
			// Each early exit calls htInitComplete synchronously, before any request is made, and
			// returns null.
			htInitComplete.onInitComplete(false);
			return null;
		}
		// 3.appChannel
		final String appChannel = Utils.getMetaDataValueFromManifest(activity,
				GalrovelSDKInnerConfig.NAME_MANIFEST_APPCHANNEL);

		// 4.appChannel是否存在
		if (!Utils.isNotNull(appChannel)) {
			htInitComplete.onInitComplete(false);
			return null;
		}

		// 5.appSecret是否合法
		final String appSecret = Utils.getMetaDataValueFromManifest(activity,
				GalrovelSDKInnerConfig.NAME_MANIFEST_APPSECRET);

		if (!Encrypter.isSecretValid(appSecret)) {
			htInitComplete.onInitComplete(false);
			return null;
		}

		// 6.encryptKey是否合法
		final String encryptKey = Utils.getServerKey();
		// The encrypt key comes from Utils.getServerKey rather than the manifest, and is used only
		// inside the signature.
		if (!Encrypter.isKeyValid(encryptKey)) {
			htInitComplete.onInitComplete(false);
			return null;
		}

		// 最后，构造初始化参数并请求服务器
		int timestamp = (int) (System.currentTimeMillis() / 1000);
		HttpHelper webPost = new HttpHelper();
		webPost.addValue("androidId", PhoneInfoUtils.getAndroidID(activity));
		webPost.addValue("appChannel", appChannel);
		webPost.addValue("appVersion",
				PhoneInfoUtils.getAppVersionName(activity.getPackageManager(), activity.getPackageName()));
		webPost.addValue("appkey", appKey);
		// code joins model, manufacturer, brand and a separate reading of the current seconds,
		// which can differ from timestamp by one.
		webPost.addValue(
				"code",
				PhoneInfoUtils.getModel()
						+ PhoneInfoUtils.getManufacture()
						+ PhoneInfoUtils.getBrand()
						+ (int) (System.currentTimeMillis() / 1000));
		webPost.addValue("imei", PhoneInfoUtils.getIMEI(activity));
		webPost.addValue("imsi", PhoneInfoUtils.getIMSI(activity));
		PhoneInfoUtils.Location location = PhoneInfoUtils.getLocation(activity);
		webPost.addValue("lat", location.lat);
		webPost.addValue("lng", location.lng);
		webPost.addValue("mac", PhoneInfoUtils.getMac());
		webPost.addValue("os", "and");
		webPost.addValue("packageName", activity.getPackageName());
		webPost.addValue("plmn", PhoneInfoUtils.getPLMN(activity));
		webPost.addValue("screenHeigh", screenHeight);
		webPost.addValue("screenWidth", screenWidth);
		webPost.addValue("sdkVersion", Constants.VERSION);
		webPost.addValue("systemVersion",
				PhoneInfoUtils.getSysVersion());
		webPost.addValue("telModel", PhoneInfoUtils.getModel());
		webPost.addValue(
				"terminalType",
				TerminalTypeHandler.getTerminalType(screenWidth,
						screenHeight, density));
		webPost.addValue("time", timestamp);
		// addValue returns the accumulated parameter buffer. The signed text is this buffer as it
		// stands after uuid, so every signed value must be added before this call.
		StringBuffer uuid_origin = webPost.addValue("uuid", UUIDHandler.getUUID(activity));
		// 构造sign
		String sign_origin = new StringBuilder()
				.append(Encrypter
						.doMD5EncodeWithLowercase(uuid_origin + "&encryptkey="
								+ encryptKey)).append(timestamp)
				.append(appSecret).toString();

		// sign is md5(md5(params + "&encryptkey=" + key) + timestamp + appSecret), both as
		// lowercase hex. With timestamp 100, for example, the second hash covers the 32-character
		// inner digest, then "100", then the secret. The buffer returned here is the exact body
		// posted.
		StringBuffer postContent = webPost.addValue("sign",
				Encrypter.doMD5EncodeWithLowercase(sign_origin));

		// 无论成功或者失败，都通过回调返回结果
		HttpHelper.createHttpHelper().postContentFromUrl(Constants.url.INIT, false,
				postContent.toString().getBytes(), new IHttpHelperListener() {

					@Override
					public void onSuccess(byte[] rspbytes) {
						Utils.log("InitSuccess"
								+ HttpHelper.getStringFromBytes(rspbytes));
						JSONObject jsonObjectRoot = JSONParser
								.buildJSON(HttpHelper
										.getStringFromBytes(rspbytes));
						// Success requires errno to equal Constants.CORRECT_CODE. Any other errno
						// ends in false, just like a network failure.
						if (Constants.CORRECT_CODE.equals(JSONParser.getValueFromJSONObject(jsonObjectRoot,
								"errno"))) {
							// 证明是成功的
							JSONObject jsonObjectData = JSONParser
									.getJSONObjectFromJSONObject(jsonObjectRoot,
											"data");
							// 取出服务器下发的uuid
							String uuidstring = JSONParser
									.getValueFromJSONObject(jsonObjectData,
											"uuid");
							// The uuid is saved before the callback fires, so code reacting to
							// success can already read it.
							UUIDHandler.saveUUID(activity, uuidstring);
							doCallback(true);

						} else {
							Utils.log("InitFail"
									+ HttpHelper.getStringFromBytes(rspbytes));
							doCallback(false);
						}

					}

					@Override
					public void onFail(byte[] rspBytes) {
						Utils.log("InitFail"
								+ HttpHelper.getStringFromBytes(rspBytes));
						doCallback(false);
					}

					// 进行回调操作
					private void doCallback(boolean isSuccess) {
						// A null htInitComplete is skipped here.
						if (htInitComplete != null) {
							htInitComplete.onInitComplete(isSuccess);
						}
					}
				});

		// Always null; the outcome is delivered only through the callback.
		return null;
	}
}
