package com.galrovel.android.sdk.notify.uils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.galrovel.android.sdk.notify.alarmandservice.APKDownloadNotificationClickHandler;

import java.util.Map;

/**
 * The push notifications, tagged with the item's id. A polled item's icon is fetched first and
 * kept as a file (the item's "iconPath") for the download's later notifications.
 */
public class NotificationBuilder {

	private static final int ID_TEXT = 0;
	private static final int ID_BROWSER = 1;
	public static final int ID_DOWNLOAD = 2;
	public static final int ID_DOWNLOADING = 3;
	public static final int ID_RETRY = 4;
	private static final int ID_COMPLETE = 5;

	public interface OnNotificationShowListener {
		void doAfterShowStuff(Notification notification);
	}

	/** A tap opens the game. */
	public static void createTextNotification(Context context, Map<String, String> item) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		showWithIcon(context, item, ID_TEXT, PendingIntent.getActivity(context, requestCode(item), intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/** A tap opens the item's url. */
	public static void createBrowserNotification(Context context, Map<String, String> item) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.get("url")));
		showWithIcon(context, item, ID_BROWSER, PendingIntent.getActivity(context, requestCode(item), intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/** A tap starts the download. */
	public static void createDownloadNotification(Context context, Map<String, String> item) {
		setIconPath(item);
		showWithIcon(context, item, ID_DOWNLOAD, downloadIntent(context, item));
	}

	public static void createDownloadingNotification(Context context, Map<String, String> item, OnNotificationShowListener listener) {
		RemoteViews views = new RemoteViews(context.getPackageName(), res(context, "galrovel_notification_downloading", "layout"));
		views.setTextViewText(IdentifierGetter.getIDIdentifier(context, "galrovel_notification_title"), item.get("title"));
		Bitmap icon = BitmapFactory.decodeFile(item.get("iconPath"));
		if (icon != null) {
			views.setImageViewBitmap(IdentifierGetter.getIDIdentifier(context, "galrovel_notification_icon"), icon);
		}
		if ("3".equals(item.get("type"))) {
			setTextView(views, IdentifierGetter.getIDIdentifier(context, "galrovel_notification_text_progress"), "0%", View.VISIBLE);
		} else {
			setProgressBar(views, IdentifierGetter.getIDIdentifier(context, "galrovel_notification_progressbar"), 0, View.VISIBLE);
		}
		Notification n = builder(context, item, string(context, "galrovel_notify_downloading"), icon).setContent(views).setOngoing(true).setOnlyAlertOnce(true).build();
		n.contentView = views;
		post(context, item, ID_DOWNLOADING, n);
		listener.doAfterShowStuff(n);
	}

	/** A tap retries the download. */
	public static void createDownloadFailedNotification(Context context, Map<String, String> item) {
		post(context, item, ID_RETRY, builder(context, item, string(context, "galrovel_notify_download_failed"), BitmapFactory.decodeFile(item.get("iconPath")))
				.setContentIntent(downloadIntent(context, item)).build());
	}

	public static void createDownloadCompleteNoitification(Context context, Map<String, String> item) {
		post(context, item, ID_COMPLETE, builder(context, item, string(context, "galrovel_notify_download_complete"), BitmapFactory.decodeFile(item.get("iconPath"))).build());
	}

	public static void setProgressBar(RemoteViews views, int id, int progress, int visibility) {
		views.setProgressBar(id, 100, progress, false);
		views.setViewVisibility(id, visibility);
	}

	public static void setTextView(RemoteViews views, int id, String text, int visibility) {
		views.setTextViewText(id, text);
		views.setViewVisibility(id, visibility);
	}

	/** Fetches the item's icon off the UI thread, one fetch at a time (items share icon files), then shows the notification with the item's title and message. */
	private static void showWithIcon(final Context context, final Map<String, String> item, final int id, final PendingIntent intent) {
		setIconPath(item);
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				String path = item.get("iconPath");
				synchronized (NotificationBuilder.class) {
					int result = BreakpointResumeDownloader.doBreakpointResumeDownload(context, item.get("icon"), path.substring(0, path.lastIndexOf('/')), path.substring(path.lastIndexOf('/') + 1), null);
					return result == BreakpointResumeDownloader.DONE || result == BreakpointResumeDownloader.RESUMED ? BitmapFactory.decodeFile(path) : null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap icon) {
				post(context, item, id, builder(context, item, item.get("msg"), icon).setContentIntent(intent).build());
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static void setIconPath(Map<String, String> item) {
		item.put("iconPath", SDHandler.getSDRootDIR() + "/.galrovel/notifySDK/icon/" + Encrypter.BASE64Encoder(String.valueOf(item.get("icon")).getBytes()));
	}

	private static Notification.Builder builder(Context context, Map<String, String> item, String text, Bitmap icon) {
		int defaults = ("1".equals(item.get("issong")) ? Notification.DEFAULT_SOUND : 0) | ("1".equals(item.get("isshake")) ? Notification.DEFAULT_VIBRATE : 0);
		return new Notification.Builder(context).setSmallIcon(res(context, "galrovel_notify_icon", "drawable")).setLargeIcon(icon)
				.setContentTitle(item.get("title")).setContentText(text).setTicker(item.get("title"))
				.setDefaults(defaults).setAutoCancel("1".equals(item.get("isremove")));
	}

	/** Starts APKDownloadNotificationClickHandler with the item as the bundle "data". */
	private static PendingIntent downloadIntent(Context context, Map<String, String> item) {
		Bundle data = new Bundle();
		for (Map.Entry<String, String> entry : item.entrySet()) {
			data.putString(entry.getKey(), entry.getValue());
		}
		Intent intent = new Intent(context, APKDownloadNotificationClickHandler.class).putExtra("data", data);
		return PendingIntent.getService(context, requestCode(item), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static int requestCode(Map<String, String> item) {
		return String.valueOf(item.get("id")).hashCode();
	}

	private static void post(Context context, Map<String, String> item, int id, Notification n) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(item.get("id"), id, n);
	}

	private static String string(Context context, String name) {
		return context.getString(res(context, name, "string"));
	}

	private static int res(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
