package com.galrovel.android.sdk.notify;

import android.content.Context;

import com.galrovel.android.sdk.notify.alarmandservice.PollingAlarmSender;
import com.galrovel.android.sdk.notify.uils.LogUtils;
import com.galrovel.android.sdk.notify.uils.Reporter;
import com.galrovel.android.sdk.notify.uils.SPValueHandler;

/** 通知sdk工作的总入口 */
public class GalrovelNotifier {
	
	private static final String TAG = "GalrovelNotifier";
	
	public static void startWork(Context context) {
		
		LogUtils.d(TAG, "启动轮询&事件上报");
		
			/*
			 * 标记为非首次启动，清空上次轮询的参数，然后立即发送一次轮询操作
			*/
		SPValueHandler.setFirstLaunch(context, false);
		LogUtils.v(TAG, "不是第一次启动，清空上次轮询状态，立即进行一次轮询");
		SPValueHandler.clearLastPollingData(context);
		PollingAlarmSender.sendAlarm(context);
		
			//事件上报
		Reporter.report(context);
	}
}
