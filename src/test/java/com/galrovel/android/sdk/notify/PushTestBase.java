package com.galrovel.android.sdk.notify;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.galrovel.android.sdk.notify.alarmandservice.PollingEventHandler;
import com.galrovel.android.sdk.notify.uils.DBHelper;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.StandInServer;

/** The push SDK's tests: the stand-in server, and waits for the work that other threads post. */
@RunWith(RobolectricTestRunner.class)
public abstract class PushTestBase {

	protected StandInServer server;
	protected Application app;

	@Before
	public void startServer() {
		server = StandInServer.start();
		server.reset();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void restoreProxy() {
		StandInServer.start();
	}

	/** Points the HTTP proxy at a closed port, so every request fails. */
	protected static void serverDown() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
	}

	protected static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/** A poll as the alarm starts it, run until it stops. */
	protected static void poll() throws Exception {
		final ServiceController<PollingEventHandler> controller = Robolectric.buildService(PollingEventHandler.class).create();
		waitFor(new Callable<Boolean>() {

			@Override
			public Boolean call() {
				return shadowOf(controller.get()).isStoppedBySelf();
			}
		});
		controller.destroy();
	}

	protected Callable<Boolean> eventsGone() {
		return new Callable<Boolean>() {

			@Override
			public Boolean call() {
				return DBHelper.getEvents(app).isEmpty();
			}
		};
	}

	protected Notification notification(String tag, int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(tag, id);
	}

	protected ShadowAlarmManager.ScheduledAlarm nextAlarm() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
	}
}
