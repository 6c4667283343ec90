package com.galrovel.android.sdk.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galrovel.android.sdk.notify.alarmandservice.PollingEventHandler;
import com.galrovel.android.sdk.notify.uils.DBHelper;
import com.galrovel.android.sdk.notify.uils.Reporter;
import com.galrovel.android.sdk.notify.uils.SPValueHandler;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

public class PushInitTest extends PushTestBase {

	@Test
	public void startWorkPollsAtOnceAndReportsTheStoredEvents() throws Exception {
		SPValueHandler.setLastPollingData(app, System.currentTimeMillis(), false, 3);
		DBHelper.insertItemIntoEventTable(app, "2002", "downSuccess");
		GalrovelNotifier.startWork(app);
		assertTrue(nextAlarm().triggerAtTime <= System.currentTimeMillis());
		assertEquals(PollingEventHandler.class.getName(), shadowOf(nextAlarm().operation).getSavedIntent().getComponent().getClassName());
		waitFor(eventsGone());
		assertEquals("[{\"id\":\"2002\",\"event\":\"downSuccess\"}]", server.received("reportEvent.php").get(0).params.get("events"));
	}

	@Test
	public void eventsStayUntilTheServerTakesThem() throws Exception {
		DBHelper.insertItemIntoEventTable(app, "2002", "downSuccess");
		serverDown();
		Reporter.report(app);
		waitFor(new Callable<Boolean>() {

			@Override
			public Boolean call() {
				return !ShadowLog.getLogsForTag("Reporter").isEmpty();
			}
		});
		assertEquals(1, DBHelper.getEvents(app).size());
		StandInServer.start();
		Reporter.report(app);
		waitFor(eventsGone());
	}
}
