package com.example.zplayhtunitydemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrovel.android.sdk.notify.alarmandservice.APKDownloadNotificationClickHandler;
import com.galrovel.android.sdk.notify.alarmandservice.PollingEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.StandInServer;

/**
 * Unity calls MainActivity.GalrovelPushInit; then Android's part: the alarm fires the poll, the
 * user taps the two download notifications. Prints the notifications, alarms, download progress,
 * install intents and what the push server received.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {

	private MainActivity activity;
	private ShadowNotificationManager notifications;

	@Test
	public void run() throws Exception {
		StandInServer server = StandInServer.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

		MainActivity.GalrovelPushInit(activity);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Intent poll = shadowOf(alarm.operation).getSavedIntent();
		System.out.println("alarm in " + (alarm.triggerAtTime - System.currentTimeMillis()) / 1000 + " s -> " + poll.getComponent().getShortClassName());
		ServiceController<PollingEventHandler> polling = Robolectric.buildService(PollingEventHandler.class, poll).create();
		while (!shadowOf(polling.get()).isStoppedBySelf() || notifications.size() < 5) {
			idle();
		}
		polling.destroy();
		for (Notification n : notifications.getAllNotifications()) {
			System.out.println("notification: " + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getString(Notification.EXTRA_TEXT)
					+ " -> tap: " + describe(shadowOf(n.contentIntent).getSavedIntent()));
		}
		alarm = alarms.getNextScheduledAlarm();
		System.out.println("next alarm in " + Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 60000.0) + " min");

		download("2002", "galrovel_notification_progressbar");
		download("2004", "galrovel_notification_text_progress");
		for (StandInServer.Request request : server.received("reportEvent.php")) {
			System.out.println("server took events " + request.params.get("events"));
		}
	}

	/** Taps the item's download notification and runs the service with the intent the tap sent. */
	private void download(String id, String progressView) throws Exception {
		Intent tap = shadowOf(notifications.getNotification(id, 2).contentIntent).getSavedIntent();
		ShadowLog.clear();
		Robolectric.buildService(APKDownloadNotificationClickHandler.class, tap).create().get().onStartCommand(tap, 0, 1);
		Notification downloading = notifications.getNotification(id, 3);
		while (notifications.getNotification(id, 5) == null) {
			idle();
		}
		StringBuilder progress = new StringBuilder();
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("APKDownloadClickHandler")) {
			if (log.msg.startsWith("进度更新")) {
				progress.append(' ').append(log.msg.replaceAll("\\D", ""));
			}
		}
		View shown = downloading.contentView.apply(activity, new FrameLayout(activity))
				.findViewById(activity.getResources().getIdentifier(progressView, "id", activity.getPackageName()));
		System.out.println("download " + id + " progress:" + progress + "; shown at the end: " + progressView.replace("galrovel_notification_", "")
				+ (shown instanceof ProgressBar ? " at " + ((ProgressBar) shown).getProgress() : " \"" + ((TextView) shown).getText() + "\""));
		Notification complete = notifications.getNotification(id, 5);
		System.out.println("notification: " + complete.extras.getString(Notification.EXTRA_TITLE) + " / " + complete.extras.getString(Notification.EXTRA_TEXT));
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		System.out.println("install: " + install.getAction() + " " + install.getType() + " " + install.getData().getPath());
	}

	private static String describe(Intent tap) {
		return tap.getDataString() != null ? tap.getAction() + " " + tap.getDataString()
				: tap.getComponent().getShortClassName() + (tap.hasExtra("data") ? " url=" + tap.getBundleExtra("data").getString("url") : "");
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
	}
}
