package com.galrovel.android.sdk.zplayad;

import static com.galrovel.android.sdk.zplayad.ZplayadFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.module.service.ADEventReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZplayadServicesTest {

	@Before
	public void setUp() {
		StandInServer.start().reset();
	}

	@Test
	public void installedAppIsReportedCleanedUpAndLaunched() throws Exception {
		File file = seed("com.demo.game");
		install("com.demo.game");
		Intent sent = openPkg("com.demo.game");
		AdEventEntity event = (AdEventEntity) sent.getSerializableExtra("entity");
		assertEquals(ADEventReport.class.getName(), sent.getComponent().getClassName());
		assertEquals(5, event.getType());
		assertEquals("req-com.demo.game", event.getRequestId());
		assertEquals("back&com.demo.game", event.getRequestBackData());
		assertEquals("uuid-1024", event.getUuid());
		assertFalse(file.exists());
		assertFalse(hasRecord("com.demo.game"));
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.demo.game", launch.getComponent().getPackageName());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void eventIsPostedWithStoredInitBackData() throws Exception {
		seed("com.demo.game");
		report(event(2, null, null));
		Map<String, String> params = await("ad.example/event/report", 1).get(0).params;
		assertEquals("demo_app_key", params.get("appKey"));
		assertEquals("req-2", params.get("requestId"));
		assertEquals("2", params.get("type"));
		assertEquals("15", params.get("dispTime"));
		assertEquals("init|42", params.get("initBackData"));
		assertEquals("back", params.get("requestBackData"));
	}

	@Test
	public void unknownPackageChangesNothingAndSendsNothing() throws Exception {
		File file = seed("com.demo.game");
		install("com.other.app");
		assertNull(openPkg("com.other.app"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(file.exists());
		assertTrue(hasRecord("com.demo.game"));
	}

	@Test
	public void trackingUrlEncodesValuesAndKeepsEmptyParameters() {
		assertEquals("http://track.example/t?a=x+y%2Fz&b=&c=",
				ADEventReport.buildTrackingUrl("http://track.example/t?a=x y/z&b=&c"));
		assertEquals("http://track.example/t?s=YQ%3D%3D", ADEventReport.buildTrackingUrl("http://track.example/t?s=YQ=="));
		assertEquals("http://track.example/t", ADEventReport.buildTrackingUrl("http://track.example/t"));
	}

	@Test
	public void showSendsMonitorLinksAndClickSendsClickLinks() throws Exception {
		report(event(0, new String[] { "http://track.example/m0?ev=m0" }, new String[] { "http://track.example/c0?ev=c0" }));
		await("track.example/m0", 1);
		report(event(1, new String[] { "http://track.example/m1?ev=m1" }, new String[] { "http://track.example/c1?ev=c1" }));
		await("track.example/c1", 1);
		Thread.sleep(300);
		StandInServer server = StandInServer.start();
		assertEquals(2, server.received("track.example").size());
		assertEquals(1, server.received("track.example/m0").size());
		assertEquals(1, server.received("track.example/c1").size());
	}
}
