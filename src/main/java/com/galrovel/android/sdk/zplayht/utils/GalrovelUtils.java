/*
 * Builds a device ID by trying the cached UUID, then the IMSI, then the wlan0 MAC, keeping the
 * first non-empty result. If all three are empty it returns a fixed message, so the result is
 * never null.
 */
package com.galrovel.android.sdk.zplayht.utils;

import android.app.Activity;

/**
 * 应用中提供的常用方法
 *
 */
public class GalrovelUtils {
	
	/**
	 * 获取极游ID uuid>imsi>mac
	 * @return 极游设备号 获取失败 返回固定的提示字符串
	 */
	public static String getGalrovelDeviceID(Activity activity){
		String zplaydeviceid = PhoneInfoUtils.getUUID(activity);
		if(!Utils.isNotNull(zplaydeviceid)){
			zplaydeviceid = PhoneInfoUtils.getIMSI(activity);
		}
		if(!Utils.isNotNull(zplaydeviceid)){
			zplaydeviceid = PhoneInfoUtils.getMac();
		}
		if(!Utils.isNotNull(zplaydeviceid)){
			zplaydeviceid = "GalrovelSDK not found GalrovelDeviceID";
		}
		
		return zplaydeviceid;
	}
	
}
