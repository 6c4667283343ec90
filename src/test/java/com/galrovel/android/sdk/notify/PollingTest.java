package com.galrovel.android.sdk.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.galrovel.android.sdk.notify.uils.SPValueHandler;

import java.util.concurrent.Callable;

import org.junit.Test;

public class PollingTest extends PushTestBase {

	@Test
	public void pollPostsANotificationPerValidItemAndSetsTheNextAlarm() throws Exception {
		poll();
		waitFor(new Callable<Boolean>() {

			@Override
			public Boolean call() {
				return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size() == 5;
			}
		});
		assertEquals(Notification.DEFAULT_SOUND, notification("2001", 0).defaults);
		assertNotNull(notification("2002", 2));
		assertEquals("http://push.example/page/summer.html", shadowOf(notification("2003", 1).contentIntent).getSavedIntent().getDataString());
		assertEquals(0, notification("2004", 2).flags & Notification.FLAG_AUTO_CANCEL);
		assertNotNull(notification("2005", 1));
		// an apk item whose link is no .apk, a browser item whose link is no URL
		assertNull(notification("2006", 2));
		assertNull(notification("2007", 1));
		assertEquals(SPValueHandler.getLastPollingTime(app) + 30 * 60 * 1000L, nextAlarm().triggerAtTime);
	}

	@Test
	public void failedPollsAreCountedAndPutTheNextAlarmFurtherOff() throws Exception {
		serverDown();
		poll();
		assertEquals(1, SPValueHandler.getPollingFailedNum(app));
		assertEquals(SPValueHandler.getLastPollingTime(app) + 5 * 60 * 1000L, nextAlarm().triggerAtTime);
		poll();
		assertEquals(2, SPValueHandler.getPollingFailedNum(app));
		assertEquals(SPValueHandler.getLastPollingTime(app) + 10 * 60 * 1000L, nextAlarm().triggerAtTime);
	}
}
