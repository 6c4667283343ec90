/*
 * Shared static helpers. A debug switch gates all SDK logging and chooses between two server keys.
 * The JSON helpers detect shape and parse, logging and returning null on error. There is also a
 * non-empty string check and a manifest meta-data lookup.
 */
package com.galrovel.android.sdk.zplayht.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	public enum JSON_TYPE{
		JSON_TYPE_OBJECT,
		JSON_TYPE_ARRAY,
		JSON_TYPE_ERROR
	}
	
	/**
	 * 返回json的类型
	 * 此方法不返回JSONOBJECT或JSONARRAY对像，只返回类型，以便做其它判断
	 * @param text JSON字符串
	 * @return 如果是数组格式的字符串，则返回JSON_TYPE_ARRAY
	 * 如果是{的字符串，则返回JSON_TYPE_OBJECT
	 * 其它的字符串，返回JSON_TYPE_ERROR
	 */
	public static JSON_TYPE getJSONType(String text){
		JSON_TYPE type;
		
		if(text == null || text.length() == 0){
			type = JSON_TYPE.JSON_TYPE_ERROR;
		}else{
			// Only the first character is checked, so leading whitespace gives JSON_TYPE_ERROR and
			// "{oops" still counts as an object.
			char firstChar = text.charAt(0);
			
			if(firstChar == '{'){
				type = JSON_TYPE.JSON_TYPE_OBJECT;
			}else if(firstChar == '['){
				type = JSON_TYPE.JSON_TYPE_ARRAY;
			}else{
				type = JSON_TYPE.JSON_TYPE_ERROR;
			}
		}
		
		return type;
	}
	
	/**
	 * 设置日志是否输出
	 * @param isDebug true为输出日志
	 */
	public static void setDebug(boolean isDebug){
		Utils.isDebug = isDebug;
	}
	
	public static boolean getDebug(){
		return Utils.isDebug;
	}
	
	/**
	 * Follows the debug flag at the moment of the call, so setDebug has to run before the key is
	 * read.
	 */
	public static String getServerKey(){
		return isDebug ? debugServerKey : notDebugServerKey;
	}
	/**
	 * 打印日志
	 */
	public static void log(String message){
		// With debug off, every Utils.log message, including those written by catch blocks, is
		// dropped.
		if(isDebug){
			Log.i(LOG_TAG_IS_DEBUG, message);
		}
	}
	
	public static JSONObject getJSONObject(String text){
		JSONObject json = null;
		
		try {
			// Parse errors are logged and give null, so callers must check for null.
			json = new JSONObject(text);
		} catch (JSONException e) {
			Utils.log(e.toString());
		}
		
		return json;
	}
	
	public static JSONArray getJSONArray(String text){
		JSONArray arr = null;
		
		try {
			arr = new JSONArray(text);
		} catch (JSONException e) {
			Utils.log(e.toString());
		}
		
		return arr;
	}
	
	/**
	 * 判断字符串不为空
	 */
	public static boolean isNotNull(String text){
		return (text != null && text.length() > 0);
	}
	
	/**
	 * 获取Manifest文件指定的META-DATA中的参数值
	 */
	public static String getMetaDataValueFromManifest(Context context,String name){
    	Object value = null;
    	
    	PackageManager packageManager = context.getPackageManager();
		
        try{
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            
            if(applicationInfo != null && applicationInfo.metaData != null){
                // Returns toString of whatever type the value has, so an integer 123 comes back as
                // "123"; a missing key or package gives null.
                value = applicationInfo.metaData.get(name);
            }
            
        }catch(PackageManager.NameNotFoundException e){
            Utils.log("Could not read the name in the manifest file."+e.toString());
        }
        
        if(value == null){
        	Utils.log("The name '" + name + "' is not defined in the manifest file's meta data.");
        	return null;
        }else{
        	return value.toString();
        }
    }
	
	/**
	 * Off by default, so nothing is logged and getServerKey returns the non-debug key until
	 * setDebug(true) is called.
	 */
	private static boolean isDebug = false;
	
	private static String debugServerKey = "1140562c765ebc62ea69b82a0e2304af0bc4b8840c3f6a62be70a392ce889bd9";
	private static String notDebugServerKey = "fd4305cf21d339e5619ca0939d03c615294dca30a06cd6d61f42cd9d336e8132";
	
	private static String LOG_TAG_IS_DEBUG = "======== GalrovelSDK ==========";
}
