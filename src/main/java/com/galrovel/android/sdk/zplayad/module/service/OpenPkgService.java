/*
 * Handles the opening of the package named in the intent's "pkg" extra. If the pending-install
 * table has a record for it, the app is treated as installed through the ad SDK. The service then
 * builds an activation event from stored keys and the record, deletes the downloaded file, reports
 * the event through EventDispatcher, removes the record and launches the app. Packages without a
 * record are only logged.
 */
package com.galrovel.android.sdk.zplayad.module.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.event.EventDispatcher;
import com.galrovel.android.sdk.zplayad.util.Logger;
import com.galrovel.android.sdk.zplayad.util.model.PendingInstallRecord;
import com.galrovel.android.sdk.zplayad.util.storage.DataStore;

import java.io.File;

public class OpenPkgService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log("OpenPkgService", "服务创建！");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// 获取Context
		Context context = getApplicationContext();

		// 获取打开包名
		final String pkg = intent.getStringExtra("pkg");

		// 从待安装表中读取该包名的记录
		PendingInstallRecord pir = DataStore.getDatabase(context).findRecord("packagename", pkg);
		if (pir != null) {
			// 该记录存在
			Logger.log("OpenPkgService", "包名：" + pkg + "存在于待安装的表中，认为是广告sdk下载的该应用安装成功...");
			Logger.log("OpenPkgService", "将激活事件上报到服务器...");
			// 1.构造激活事件
			AdEventEntity ae = new AdEventEntity(DataStore.getString(context,
					"appKey"),
					DataStore.getString(context, "uuid"), pir.getRequestId(),
					pir.getAdId(), 5, 1,
					9999, 1,
					DataStore.getString(context, "initBackData"),
					pir.getRequestBackData(), null, null);

			// 2.删除存储于本地的文件
			File file = new File(pir.getFilePath());
			if (file.exists()) {
				file.delete();
			}

			// 3.将广告事件上报至服务器
			EventDispatcher.reportEvent(context, ae);

			// 4.从待安装表中删除该记录
			DataStore.getDatabase(context).deleteRecord("id", String.valueOf(pir.getId()));

			// 5.打开该应用
			try {
				// getLaunchIntentForPackage returns null for a package with no launch activity.
				// The resulting exception is caught below, after the event has already been
				// reported.
				Intent openPkgIntent = context.getPackageManager()
						.getLaunchIntentForPackage(pkg);
				openPkgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(openPkgIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 该记录不存在
			Logger.log("OpenPkgService", "包名：" + pkg
					+ "不存在于待安装的表中，认为不是广告sdk下载的该应用，不进行任何处理...");
		}

		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
