package com.galrovel.android.sdk.notify.alarmandservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.galrovel.android.sdk.notify.uils.APKFileInfo;
import com.galrovel.android.sdk.notify.uils.APKInfoGetter;
import com.galrovel.android.sdk.notify.uils.APKInstaller;
import com.galrovel.android.sdk.notify.uils.BreakpointResumeDownloader;
import com.galrovel.android.sdk.notify.uils.DBHelper;
import com.galrovel.android.sdk.notify.uils.Encrypter;
import com.galrovel.android.sdk.notify.uils.IdentifierGetter;
import com.galrovel.android.sdk.notify.uils.LogUtils;
import com.galrovel.android.sdk.notify.uils.MapBuilder;
import com.galrovel.android.sdk.notify.uils.NotificationBuilder;
import com.galrovel.android.sdk.notify.uils.Reporter;
import com.galrovel.android.sdk.notify.uils.SDHandler;

import java.io.File;
import java.util.Map;

/**apk下载通知&apk下载重试通知的点击处理服务（包括下载成功和失败提示）*/
public class APKDownloadNotificationClickHandler extends Service {
	private static final String TAG = "APKDownloadClickHandler";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		LogUtils.v(TAG, "点击了apk下载/apk下载重试的notification");
		
		Bundle bundle = intent.getBundleExtra("data");
		final Context context = getApplicationContext();
		
		final NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		if ("1".equals(bundle.getString("isremove"))) {// 删除通知
			manager.cancel(bundle.getString("id"), NotificationBuilder.ID_DOWNLOAD);
			manager.cancel(bundle.getString("id"), NotificationBuilder.ID_RETRY);
		}
		
			//设置下载参数
		final String id = bundle.getString("id");
		final String url = bundle.getString("url");
		final String title = bundle.getString("title");
		final String msg = bundle.getString("msg");
		final String icon = bundle.getString("icon");
		final String type = bundle.getString("type");
		final String iconPath = bundle.getString("iconPath");
		final String issong = bundle.getString("issong");
		final String isshake = bundle.getString("isshake");
		final String isremove = "1";
		final Map<String, String> item = MapBuilder.buildMap(new String [] {"id", "title", "msg", "icon", "url", "type", "iconPath", "issong", "isshake", "isremove"}, 
					new String [] {id, title, msg, icon, url, type, iconPath, issong, isshake, isremove});
		// 获得sd卡的根路径
		final String sdRoot = SDHandler.getSDRootDIR();
		final String fileDir = sdRoot + "/.galrovel/notifySDK/apk/";
		final String fileName = Encrypter.BASE64Encoder(url.getBytes());
		
		NotificationBuilder.createDownloadingNotification(context, 
				item, 
				new NotificationBuilder.OnNotificationShowListener() {
					
					@Override
					public void doAfterShowStuff(final Notification n) {
						
						//异步下载文件并更新通知中的进度
						(new AsyncTask<Void, Integer, Integer>() {

							@Override
							protected Integer doInBackground(Void... params) {
								
								//下载文件
								return BreakpointResumeDownloader.doBreakpointResumeDownload(context, url, fileDir, fileName, new BreakpointResumeDownloader.DownloadProgressUpdater() {
									
									@Override
									public void downloadProgressUpdate(int progress) {
										onProgressUpdate(progress);
									}
								});
							}

							@Override
							protected void onPostExecute(Integer result) {
								
								super.onPostExecute(result);
								
								NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
								manager.cancel(item.get("id"), NotificationBuilder.ID_DOWNLOADING);
								
								// 0和3表示下载成功
								if ( result != BreakpointResumeDownloader.DONE && result != BreakpointResumeDownloader.RESUMED ) {
									LogUtils.v(TAG, "下载失败："+item.toString());
										//下载失败，发送下载失败的提示重试通知
									NotificationBuilder.createDownloadFailedNotification(context, item);
									
								} else {
									LogUtils.v(TAG, "下载成功："+item.toString());
										
										//文件下载成功，记录事件、获取文件信息、发送下载完毕通知、在数据库文件表中增加一条记录、进行文件的安装
									
										//在文件下载完毕时记入数据库
									DBHelper.insertItemIntoEventTable(context, item.get("id"), "downSuccess");
									
										//上报事件
									Reporter.report(context);
									
									APKFileInfo apkFileInfo = APKInfoGetter.getApkFileInfo(context, (fileDir+fileName));
									if ( apkFileInfo != null) {
										NotificationBuilder.createDownloadCompleteNoitification(context, item);
									}
									if ( apkFileInfo != null ) {
										LogUtils.v(TAG, "下载成功，下载的apk文件信息："+apkFileInfo);
										DBHelper.insertItemIntoFileAndNotificationTable(context, id, (fileDir+fileName), apkFileInfo.getPkgName());
											//调用APKInstaller的下载完成后的立即安装操作
										APKInstaller.doNormalInstall(context, new File(fileDir+fileName));
									}else{
										LogUtils.v(TAG, "下载的apk信息不合法，没有获取到apk文件的信息");
									}

								}
							}
							
							@Override
							protected void onProgressUpdate(Integer... values) {
								//更新进度
								LogUtils.v(TAG, "进度更新："+values[0]);
								RemoteViews views = n.contentView;
								if (Integer.valueOf(item.get("type")) == 1) {
									NotificationBuilder.setProgressBar(views, 
											IdentifierGetter.getIDIdentifier(context, "galrovel_notification_progressbar"), values[0], 0);
								}
								if (Integer.valueOf(item.get("type")) == 3) {
									NotificationBuilder.setTextView(views, 
											IdentifierGetter.getIDIdentifier(context, "galrovel_notification_text_progress"), values[0]+"%", 0);
								}
								n.contentView = views;
								manager.notify(id, NotificationBuilder.ID_DOWNLOADING, n);
							}
						}).execute();
					}
				});
		return START_NOT_STICKY;
	}
}
