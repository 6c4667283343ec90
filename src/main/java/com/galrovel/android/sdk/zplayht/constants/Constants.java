/*
 * Groups SDK-wide string codes and lengths, with nested holders for request URLs, storage
 * directory paths, ad type codes and ad event type codes. The url holder builds each endpoint by
 * appending a path to the host chosen in getHost, so the whole set switches between the production
 * and test host together.
 */
package com.galrovel.android.sdk.zplayht.constants;

import com.galrovel.android.sdk.zplayht.utils.Utils;

public class Constants {
	public static final String OS = "0";
	public static final String RESOURCEType_IMAGE = "1";
	public static final String RESOURCEType_VIDEO =  "2";
	public static final String AD_CHANNEL = "GALROVEL";
	public static final String VERSION = "android2.0.1";
	public static final String CORRECT_CODE = "0";
	public static final int UUID_LENGTH = 32;
	public static final int KEY_LENGTH = 64;
	public static final int SECRET_LENGTH = 40;
	public static final class url {

		private static String HOST_HT = "http://promo.example/2.0/";

		/**
		 * These fields are computed once, when the url class is first initialized, so the debug
		 * flag must be set before any of them is read; changing it later leaves the URLs
		 * unchanged.
		 */
		public static final String INIT = new StringBuilder(getHost()).append("device/uuid").toString();
		
		public static final String INTERSTITIAL = new StringBuilder(getHost()).append("ad/getAd").toString();
		public static final String UPCLICK = new StringBuilder(getHost()).append("ad/doClick").toString();
		public final static String HT_REWARDS = new StringBuilder(getHost()).append("order/getAward").toString();
		public final static String HT_TASKLIST= new StringBuilder(getHost()).append("task/getList").toString();
		public final static String HT_REPORT_TASK= new StringBuilder(getHost()).append("task/finish").toString();
		
		
		
		/**
		 * Overwrites HOST_HT on every call, picking the test host when Utils.getDebug() is true
		 * and the production host otherwise.
		 */
		private static String getHost(){
			
			
			if(!Utils.getDebug()){
				HOST_HT = "http://promo.example/2.0/";
			}else{
				HOST_HT = "http://promo-test.example/2.0/";
			}

			return HOST_HT;
		}
	}
	
	public static final class dir {
		//apk下载路径
		public static final String DIR_APK = "/.galrovel/galrovelAD/apk/";
		//输出日志文件路径
		public static final String DIR_LOG = "/.galrovel/galrovelAD/log/";
		//获取相应地址输出路径
		public static final String HTML_TEMP = "/.galrovel/galrovelAD/html/";
		//图片缓存目录
		public static final String IMAGE_CACHE = "/.galrovel/galrovelAD/cache/";
		/**
		 * Common parent directory of the paths above.
		 */
		private static final String HOST_DIR = "/.galrovel/galrovelAD/";
	}

	public static final class adtype{
		public static final String AD_TYPE_RECOMMEND = "1";
		public static final String AD_TYPE_BANNER = "2";
		public static final String AD_TYPE_INTERSTITIAL = "3";
	}
		

	public static final class eventtype{
		public static final String AD_SHOW_SUCCESS = "0";
	
		public static final String AD_CLICK = "1";

		public static final String AD_DOWNLOAD = "2";

		public static final String AD_DETAIL_DOWNLOAD = "3";

		public static final String AD_DOWNLOAD_COMPLETE = "4";

		public static final String AD_ACTIVE = "5";

	}
}
