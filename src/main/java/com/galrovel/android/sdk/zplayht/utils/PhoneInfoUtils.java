/*
 * Static helpers that read device identity, carrier, locale and screen data from Android system
 * services and Build fields. It also converts between dp and px and sizes a fixed 10:16 frame.
 * getUUID keeps one DeviceUuidFactory in a static field, built from the first context passed in.
 * getMobileSP works on top of getIMSI and getPLMN, taking the two digits that follow the
 * three-digit country code.
 */
package com.galrovel.android.sdk.zplayht.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Locale;

public class PhoneInfoUtils {
	public static final String CHINA_UNICOME="CU";//中国联通
	public static final String CHINA_TELECOM="CT";//中国电信
	public static final String CMCC="CMCC";//中国移动
	
	/**
	 * Last frame size computed by getAdaptationSize; it is static, so every call overwrites the
	 * same values.
	 */
	private static float frameW;
	private static float frameH;
	
	private static final float width=10f;	
	private static final float height=16f;
	
	private static DeviceUuidFactory deviceUuidFactory=null;
	
	//返回UUID
	public static String getUUID(Context context){
		if(deviceUuidFactory==null){
			deviceUuidFactory=new DeviceUuidFactory(context);
		}
		return deviceUuidFactory.getDeviceId();
	}
	
	//返回IMEI
	public static String getIMEI(Context context) {  
        TelephonyManager telephonyManager = (TelephonyManager) context  
                .getSystemService(Context.TELEPHONY_SERVICE);  
        return telephonyManager.getDeviceId();  
    }  
	
	//返回MAC
    public static String getMac() {
	   	     String macSerial = null;
	   	     String line = "";  
	   	     try {
	   	          // Runs a shell cat on the wlan0 sysfs address file and keeps the first line
	   	          // read, trimmed. It returns null when there is no output or the read fails.
	   	          Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");  
	   	          InputStreamReader ir = new InputStreamReader(pp.getInputStream());
	   	          LineNumberReader input = new LineNumberReader(ir);
	   	          for (; null != line; ) {  
	   	              line = input.readLine();  
	   	              if (line != null) {  
	   	                  macSerial = line.trim();// 去空格
	   	                  break;
	   	              }  
	   	          }  
	   	          input.close();
	   	          pp.destroy();
	   	     } catch (IOException ex) {
	   	    	 Utils.log(ex.toString());
	   	     }  
	         return macSerial;
    }
  
    //返回android系统版本
  	public static String getSysVersion(){
  		return android.os.Build.VERSION.RELEASE;
  	}
  	
  	// 获得手机制造商的名称及型号  
  	public static String getManufacture(){  
 	    String sManufacturer=android.os.Build.MANUFACTURER;  
 	    String sModel=android.os.Build.MODEL;  
 	           
 	    StringBuilder b = new StringBuilder();  
 	    b.append(sManufacturer).append(" ").append(sModel);  
 	    
 	    return b.toString();  
    }  
  	
  	// 返回是否插入sim卡
  	public static boolean isSimAvaliable(Context context){
  		boolean isAlive=false;  
  		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
  		// Only SIM_STATE_READY gives true; absent, locked and unknown states all give false.
  		if(tm.getSimState()==(TelephonyManager.SIM_STATE_READY)){  
  			isAlive = true;  
  		}  
  		return isAlive;  
  	}
  	
  	// 返回语言
  	public static String getLanguage(Context context){
		// Reads the language code of the default Locale, for example "en".
		return Locale.getDefault().getLanguage();
	}
  	
    //返回IMSI
  	public static String getIMSI(Context context) {  
  		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
  		return telephonyManager.getSubscriberId();
  	}
  	
  	// 返回屏幕密度
  	public static float getDisplayDensity(Activity activity){
  		DisplayMetrics dm = new DisplayMetrics();
  		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Scale factor relative to 160 dpi, for example 2.0 on a 320 dpi screen.
		return dm.density;
  	}

  	// 返回运营商
 	public static String getPLMN(Context context) {
 		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
 		return telephonyManager.getSimOperator();
    }
 	
 	// 根据IMSI获取手机服务提供商CHINA_UNICOME、CHINA_TELECOM、CMCC
 	public static String getMobileSP(Context context){  
		String sp = null;  
		String mnc;	
		// Tries the IMSI first, then the SIM operator code. With neither, mnc stays empty and the
		// method returns null. Example: an IMSI beginning 46001 gives mnc 01 and CHINA_UNICOME.
		String imsi=getIMSI(context);  
		if(imsi!=null){  
			// substring(3, 5) takes characters 3 and 4, the two digits right after the three-digit
			// country code.
			mnc=imsi.substring(3, 5);  
		}else{
			String plmn=getPLMN(context);
			if(Utils.isNotNull(plmn)){  
				mnc=plmn.substring(3, 5);  
			}else{  
				mnc="";  
			}  
		}  
			
		if(mnc.equals("00")||mnc.equals("02")||mnc.equals("07")){//中国移动   
			sp=CMCC;  
		}else if(mnc.equals("01")||mnc.equals("06")){//中国联通  
			sp=CHINA_UNICOME;  
		}else if(mnc.equals("03")||mnc.equals("05")){//中国电信  
			sp=CHINA_TELECOM;  
		}  
			
		return sp;  
	}  
 	
 	// 返回适配当前屏幕后的大小
 	public static float[] getAdaptationSize(Activity activity,String showType){
		//获取屏幕的w,h  
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example on a 1080x1920 screen: r=0.5625 is below bl=0.625, so the else branch runs.
		// paddingH=115.2, so frameH=1689.6. That is reduced by 1689.6*0.0625=105.6 to 1584, and
		// frameW=1584*0.625=990, giving {990, 1584}.
		float W=dm.widthPixels;
		float H=dm.heightPixels;
		float r=W/H;		//横屏和竖屏融合墙尺寸展示不同  
		float x = 0,y = 0;
		float bl;		
		
		bl=width/height;
		
		float spacing=0.02f;//设置公用间距
		float paddingW=W * spacing;
		float paddingH=H * 0.06f;
		
		frameW=W -paddingW*2;
		frameH=H -paddingH*2;
		if(r>bl){
			frameW-=(frameW*(r-bl)*2);
			frameH=frameW/bl;
			x = 0.5f*(H-frameH);
		}else{
			frameH-=(frameH*(bl-r));
			frameW=frameH*bl;
			y = 0.5f*(W-frameW);
		}
		
		float[] size = new float[]{frameW,frameH};
		
		return size;
	}
 	
 	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 7dp at
        // density 1.5 is 10.5px, which becomes 11.
        return (int) (dpValue * scale + 0.5f);  
    }  
  
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    public static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Same rounding in reverse: 11px at density 1.5 is 7.33, plus 0.5 gives 7.
        return (int) (pxValue / scale + 0.5f);  
    }
    

    /** A place as latitude and longitude; 0, 0 when none is known. */
    public static class Location {
    	public double lat;
    	public double lng;
    }

    // 返回最近一次定位的位置
    public static Location getLocation(Context context) {
    	Location location = new Location();
    	LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    	try {
    		android.location.Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    		if (last == null) {
    			last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    		}
    		if (last != null) {
    			location.lat = last.getLatitude();
    			location.lng = last.getLongitude();
    		}
    	} catch (SecurityException e) {
    		Utils.log(e.toString());
    	}
    	return location;
    }

    public static String getAndroidID(Context context) {
    	return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getModel() {
    	return Build.MODEL;
    }

    public static String getBrand() {
    	return Build.BRAND;
    }

    // 返回应用的版本名，获取失败返回空字符串
    public static String getAppVersionName(PackageManager packageManager, String packageName) {
    	try {
    		return packageManager.getPackageInfo(packageName, 0).versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    		Utils.log(e.toString());
    		return "";
    	}
    }
}
