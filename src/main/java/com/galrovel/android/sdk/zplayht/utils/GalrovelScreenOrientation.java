package com.galrovel.android.sdk.zplayht.utils;

/**
 * 屏幕方向
 *
 */
public class GalrovelScreenOrientation {
	
	//竖屏
	public static String portrait = "2";
	//横屏
	public static String landscape = "1";
	
}
