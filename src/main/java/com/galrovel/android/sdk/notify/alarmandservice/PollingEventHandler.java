package com.galrovel.android.sdk.notify.alarmandservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.galrovel.android.sdk.notify.uils.CheckFileUtils;
import com.galrovel.android.sdk.notify.uils.ConfigValueHandler;
import com.galrovel.android.sdk.notify.uils.Encrypter;
import com.galrovel.android.sdk.notify.uils.IPFormatVerifier;
import com.galrovel.android.sdk.notify.uils.JSONParser;
import com.galrovel.android.sdk.notify.uils.LogUtils;
import com.galrovel.android.sdk.notify.uils.MapBuilder;
import com.galrovel.android.sdk.notify.uils.NotificationBuilder;
import com.galrovel.android.sdk.notify.uils.PackageInfoGetter;
import com.galrovel.android.sdk.notify.uils.ParamsMapBuilder;
import com.galrovel.android.sdk.notify.uils.PhoneInfoGetter;
import com.galrovel.android.sdk.notify.uils.SPValueHandler;
import com.galrovel.android.sdk.notify.uils.Task;
import com.galrovel.android.sdk.notify.uils.TaskHandler;

import java.util.Map;

import org.json.JSONArray;

/** 网络轮询获取通知信息的服务 */
public class PollingEventHandler extends Service {
	
	private static final String TAG = "PollingEventHandler";
	private Context context = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		context = getApplicationContext();
		
			/*
			 * 服务启动后进行网络轮询，
			 * 根据返回数据中每条记录的type分别发送文本、apk下载或浏览器跳转通知，
			 * 链接不合法的记录被忽略
			*/
		
		LogUtils.d(TAG, "开始进行轮询操作...");
		
		final String tver = String.valueOf(System.currentTimeMillis());
		String imei = PhoneInfoGetter.getIMEI(context);
		final Map<String, Object> paramsMap = ParamsMapBuilder.buildParams("http://push.example/interface/reqMsg.php", 
				new String [] {"gameID", "channelID", "imei", "lan", "zone", "mac", "phoneType", "ver", "sver", "tver", "sign", "plmn"}, 
				new String [] {ConfigValueHandler.getGameID(context)+"_"+PackageInfoGetter.getAppVersionName(getPackageManager(), context.getPackageName()), 
								ConfigValueHandler.getChannel(context), imei , 
								PhoneInfoGetter.getLanguage(), PhoneInfoGetter.getCountry(context), PhoneInfoGetter.getMAC(context), PhoneInfoGetter.getManufacture(), PhoneInfoGetter.getSysVersion(), 
								"1C", tver, Encrypter.doMD5EncodeWithUppercase(imei+"1C"+tver+"SIGN_SALT_PLACEHOLDER"), PhoneInfoGetter.getMobileSP(context)});
		
		new TaskHandler(getApplicationContext(), new Task() {
			
			@Override
			public void doTask(String result, String msg) {
				
				//1.判断当前是否轮询成功并记录当前时间、是否成功、失败次数这三个参数值
				long time = System.currentTimeMillis();
				boolean isPollingSuccess;
				int failedNum;
				
				if ( result == null ) {
					LogUtils.d(TAG, "轮询操作失败");
					isPollingSuccess = false;
					failedNum = SPValueHandler.getPollingFailedNum(context);
					failedNum++;
				} else {
					isPollingSuccess = true;
					failedNum = 0;
					JSONArray data = JSONParser.getDataJSONArray(JSONParser.buildJSON(result));
					Log.e("-------data", "--------data="+data);
					if ( data == null ) {
						Log.i(TAG, "返回的json字符串中不包含data[]格式");
						return;
					}
					
						//2.解析json，获取json数组data形式中的键值对
						//id、type、title、msg、icon、url、issong、isshake、isremove，并且用map集合记录下来
					if ( data.length() > 0 ) {
						
						String [] keys = new String [] {"id", "type", "title", "msg", "icon", "url", "issong", "isshake", "isremove"};
						int dataLength = data.length();
						for (int i = 0; i < dataLength; i++ ) {
							//获取某个数组元素的指定参数元素
							String [] values = JSONParser.getValuesFromJSONArray(data, keys, i);
								//记录到map中
							Map<String, String> item = MapBuilder.buildMap(keys, values);
							
							//3.根据type发送不同的通知
							if ( Integer.parseInt(item.get("type")) == 0 ) {
									//显示为文本，直接发送
								NotificationBuilder.createTextNotification(context, item);
							}
							
							if ( Integer.parseInt(item.get("type")) == 1 ) {
									//显示为apk下载，判断apk链接是否合法，合法则发送
								if ( CheckFileUtils.isApk(CheckFileUtils.getFileType(item.get("url"))) ) {
									NotificationBuilder.createDownloadNotification(context, item);
								}
							}
							
							if ( Integer.parseInt(item.get("type")) == 2 ) {
									//url链接打开，判断url是否合法，合法则发送
								if ( IPFormatVerifier.checkUrl(item.get("url")) ) {
									NotificationBuilder.createBrowserNotification(context, item);
								}
							}
							
							if ( Integer.parseInt(item.get("type")) == 3 ) {
									//显示为apk下载，判断apk链接是否合法，合法则发送
								if ( CheckFileUtils.isApk(CheckFileUtils.getFileType(item.get("url"))) ) {
									NotificationBuilder.createDownloadNotification(context, item);
								}
							}
							
							if ( Integer.parseInt(item.get("type")) == 4 ) {
									//url链接打开，判断url是否合法，合法则发送
								if ( IPFormatVerifier.checkUrl(item.get("url")) ) {
									NotificationBuilder.createBrowserNotification(context, item);
								}
							}
						}
					}
				}
				//4.最终保存轮询操作后的时间、是否成功、失败次数这三个参数
				SPValueHandler.setLastPollingData(context, time, isPollingSuccess, failedNum);
				
				stopSelf();
				LogUtils.i(TAG, "服务关闭了");
			}

		}).execute(paramsMap);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		LogUtils.d(TAG, "轮询操作结束！");
		
		PollingAlarmSender.sendAlarm(context);
	}
}
