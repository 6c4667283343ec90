package com.galrovel.android.sdk.notify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galrovel.android.sdk.notify.alarmandservice.APKDownloadNotificationClickHandler;
import com.galrovel.android.sdk.notify.uils.DBHelper;
import com.galrovel.android.sdk.notify.uils.Encrypter;
import com.galrovel.android.sdk.notify.uils.MapBuilder;
import com.galrovel.android.sdk.notify.uils.NotificationBuilder;
import com.galrovel.android.sdk.notify.uils.SDHandler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ApkDownloadTest extends PushTestBase {

	private static final String APK = "http://push.example/apk/castle-rush.apk";

	/** Posts the item's download notification and starts the click handler with the intent a tap on it sends; waits for its end. */
	private void tapDownload(final String id, String url) throws Exception {
		NotificationBuilder.createDownloadNotification(app, MapBuilder.buildMap(
				new String[] {"id", "type", "title", "msg", "icon", "url", "issong", "isshake", "isremove"},
				new String[] {id, "1", "Castle Rush", "Tap to download", "http://push.example/icon/push_icon.png", url, "0", "1", "1"}));
		waitFor(new Callable<Boolean>() {

			@Override
			public Boolean call() {
				return notification(id, 2) != null;
			}
		});
		Intent tap = shadowOf(notification(id, 2).contentIntent).getSavedIntent();
		Robolectric.buildService(APKDownloadNotificationClickHandler.class, tap).create().startCommand(0, 1);
		waitFor(new Callable<Boolean>() {

			@Override
			public Boolean call() {
				return notification(id, 4) != null || notification(id, 5) != null;
			}
		});
	}

	private static byte[] apk() throws Exception {
		return Files.readAllBytes(Paths.get(System.getProperty("standin.apk")));
	}

	@Test
	public void tapDownloadsReportsAndInstallsTheApk() throws Exception {
		tapDownload("2002", APK);
		waitFor(eventsGone());
		assertNull(notification("2002", 2));
		assertNull(notification("2002", 3));
		assertNotNull(notification("2002", 5));
		assertEquals("[{\"id\":\"2002\",\"event\":\"downSuccess\"}]", server.received("reportEvent.php").get(0).params.get("events"));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk(), Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	@Test
	public void aDownloadCutShortResumesFromThePartialFile() throws Exception {
		File file = new File(SDHandler.getSDRootDIR() + "/.galrovel/notifySDK/apk/", Encrypter.BASE64Encoder(APK.getBytes()));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.copyOf(apk(), 1000));
		tapDownload("2002", APK);
		assertEquals("bytes=1000-", server.received(".apk").get(0).header("Range"));
		assertArrayEquals(apk(), Files.readAllBytes(file.toPath()));
		assertNotNull(notification("2002", 5));
	}

	@Test
	public void aFailedDownloadPostsTheRetryAndStoresNoEvent() throws Exception {
		tapDownload("2008", "http://push.example/apk/missing.apk");
		Intent retry = shadowOf(notification("2008", 4).contentIntent).getSavedIntent();
		assertEquals("http://push.example/apk/missing.apk", retry.getBundleExtra("data").getString("url"));
		assertTrue(DBHelper.getEvents(app).isEmpty());
		assertTrue(server.received("reportEvent.php").isEmpty());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
