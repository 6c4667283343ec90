/*
 * Reports one ad event per start: onStartCommand reads an AdEventEntity from the intent and posts
 * its fields and the stored init data to the event report URL. Then, for type 0, it sends every
 * monitor URL to third parties, and for type 1 every click URL. Each third-party URL goes to its
 * own ThirdPartyReporter thread, which first encodes it with buildTrackingUrl. No state is kept
 * between starts.
 */
package com.galrovel.android.sdk.zplayad.module.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galrovel.android.sdk.zplayad.config.AppConfig;
import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.util.Logger;
import com.galrovel.android.sdk.zplayad.util.http.ReportRequest;
import com.galrovel.android.sdk.zplayad.util.storage.DataStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用于广告事件上报的Service。
 * <p>
 * 
 * 该Service从客户端接收一个{@link AdEventEntity}类型的参数，将其上报至广告服务器，并根据事件类型上报第三方监播地址或点击地址。
 * 客户端直接开启此Service进行事件上报。
 */
public class ADEventReport extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// 取出intent中携带的参数
		AdEventEntity adEventEntity = (AdEventEntity) intent
				.getSerializableExtra("entity");
		// If the "entity" extra is missing, the value is null and this first access throws
		// NullPointerException.
		Logger.log("ADEventReport", "上报:" + adEventEntity.getAdId());

		// 初始化上报工具类
		ReportRequest reportRequest = new ReportRequest(AppConfig.getEventReportUrl(),
				getApplicationContext());

		// 设置参数
		reportRequest.addParam("appKey", adEventEntity.getAppKey());
		reportRequest.addParam("uuid", adEventEntity.getUuid());
		reportRequest.addParam("requestId", adEventEntity.getRequestId());
		reportRequest.addParam("adId", adEventEntity.getAdId());
		reportRequest.addParam("type", adEventEntity.getType());
		reportRequest.addParam("screenStatus", adEventEntity.getScreenStatus());
		reportRequest.addParam("dispTime", adEventEntity.getDispTime());
		reportRequest.addParam("dispStatus", adEventEntity.getDispStatus());
		// initBackData comes from local storage rather than from the event, so every event carries
		// whatever value is currently stored.
		String initBackData = DataStore.getString(this, "initBackData");
		reportRequest.addParam("initBackData", initBackData);
		reportRequest.addParam("requestBackData", adEventEntity.getRequestBackData());

		// The request runs with a callback that only logs the outcome, and the third-party reports
		// below start without waiting for it.
		reportRequest.execute(new EventReportCallback(this, adEventEntity));

		// 类型0上报监播地址，类型1上报点击地址
		switch (adEventEntity.getType()) {
		case 0:
			String[] monitoredAddress = adEventEntity.getMonitorUrls();
			for (int i = 0; i < monitoredAddress.length; i++) {
				reportThirdParty(monitoredAddress[i]);
			}
			break;
		case 1:
			String[] clickAddress = adEventEntity.getClickUrls();
			for (int i = 0; i < clickAddress.length; i++) {
				reportThirdParty(clickAddress[i]);
			}
		}
		// stopSelf(startId) stops the service only if no later start has arrived. Threads already
		// started keep running, and START_NOT_STICKY means the system will not restart the
		// service.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/**
	 * 开启独立线程上报第三方监测地址
	 */
	private void reportThirdParty(final String url) {
		Logger.log("ADEventReport", "准备上报第三方");
		ThirdPartyReporter thirdPartyReporter = new ThirdPartyReporter(this,
				url);
		new Thread(thirdPartyReporter).start();
	}

	/**
	 * 构建第三方监播地址所需要的URL
	 * <p>
	 * 
	 * 这里主要是对URL中各参数的值进行URL编码（utf-8）
	 * 
	 * @param orginUrl
	 *            原始的第三方监播地址
	 */
	public static String buildTrackingUrl(String orginUrl) {
		// 无参数的地址原样返回
		if (orginUrl.indexOf("?") < 0) {
			return orginUrl;
		}
		// before keeps everything up to and including the first '?', so only the query part is
		// rewritten.
		String before = orginUrl.substring(0, orginUrl.indexOf("?") + 1);
		System.out.println(before);
		String after = orginUrl.substring(orginUrl.indexOf("?") + 1);
		StringBuffer resultBuf = new StringBuffer("");
		resultBuf.append(before);
		// 经分割后，每条参数有的包含2个元素（参数名称和参数值），有的包含1个元素（只有参数名称，无参数值）
		String[] arr = after.split("&");
		System.out.println(arr.length);

		for (String param : arr) {
			// 有参数值
			// 只在第一个=处分割，参数值中的=（如base64填充）保留在值里
			String[] paramArr = param.split("=", 2);
			if (paramArr.length == 2) {
				resultBuf.append(paramArr[0]);
				resultBuf.append("=");
				String argValue = paramArr[1];
				try {
					argValue = URLEncoder.encode(argValue, "utf-8");
				} catch (UnsupportedEncodingException e) {
					// Java always supports UTF-8, so this branch does not occur in practice.
					throw new RuntimeException(e);
				}
				resultBuf.append(argValue);
			} else {
				// 无参数值
				resultBuf.append(paramArr[0]);
				resultBuf.append("=");
			}
			resultBuf.append("&");
		}
		String result = resultBuf.toString();
		// 去掉最后一个&字符
		result = result.substring(0, result.length() - 1);
		return result;
	}
}
