package com.example.zplayhtunitydemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.galrovel.android.sdk.zplayht.GalrovelSDKHT;
import com.galrovel.android.sdk.zplayht.utils.sp.SPUtils;
import com.unity3d.player.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The HT jobs as Unity starts them through MainActivity's bridge methods. */
@RunWith(RobolectricTestRunner.class)
public class HtJobsTest {

	private StandInServer server;
	private MainActivity activity;

	@Before
	public void setUp() {
		server = StandInServer.start();
		server.reset();
		UnityPlayer.messages.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String await(String method) throws InterruptedException {
		return UnityHost.await("HT", method);
	}

	private void awaitRequests(String path, int count) throws InterruptedException {
		for (int i = 0; i < 200 && server.received(path).size() < count; i++) {
			Thread.sleep(50);
		}
		assertEquals(count, server.received(path).size());
	}

	private void init() throws InterruptedException {
		MainActivity.GalrovelHTInit(activity, "0", "HT");
		assertEquals("true", await("InitComplete"));
	}

	@Test
	public void initStoresTheUuidTheServerIssued() throws Exception {
		init();
		StandInServer.Request request = server.received("/2.0/device/uuid").get(0);
		assertEquals("htdemo_app_key", request.params.get("appkey"));
		assertEquals("htdemo_channel", request.params.get("appChannel"));
		MainActivity.GalrovelHTGetTaskList(activity, "HT");
		await("onGetTaskListSuccess");
		String uuid = server.received("/2.0/task/getList").get(0).params.get("uuid");
		assertEquals(32, uuid.length());
	}

	@Test
	public void initFailsWithoutAValidSecretAndSendsNothing() throws Exception {
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("Galrovel_AppSecret", "short");
		MainActivity.GalrovelHTInit(activity, "0", "HT");
		assertEquals("false", await("InitComplete"));
		assertTrue(server.received().isEmpty());
	}

	@Test
	public void callsBeforeInitFailWithTheirText() throws Exception {
		MainActivity.GalrovelHTShowRecommend(activity, "1", "HT");
		assertEquals("{error:\"the SDK is not initialised\"}", await("onShowFail"));
		MainActivity.GalrovelHTGetRewards(activity, "HT");
		assertEquals("{error：\"no rewards: the SDK is not initialised\"}", await("onGetRewardsFail"));
		assertTrue(server.received().isEmpty());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeWallOpensTheLinkOnAPictureTap() throws Exception {
		init();
		MainActivity.GalrovelHTShowRecommend(activity, "1", "HT");
		assertEquals("success", await("onShowSuccess"));
		Dialog wall = ShadowDialog.getLatestDialog();
		assertTrue(wall.isShowing());
		wall.findViewById(activity.getResources().getIdentifier("galrovel_push_bg", "id", activity.getPackageName())).performClick();
		assertEquals("bg", await("onShowClose"));
		assertEquals("http://promo.example/app/1001", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(!wall.isShowing());
		awaitRequests("/2.0/ad/doClick", 1);
		StandInServer.Request click = server.received("/2.0/ad/doClick").get(0);
		assertEquals("ok", click.params.get("buttonType"));
		assertEquals("push-1001", click.params.get("push"));
	}

	@Test
	public void portraitWallOpensTheLinkOnOkAndNotOnCancel() throws Exception {
		init();
		String[] taps = {"ok", "cancel"};
		for (int i = 0; i < taps.length; i++) {
			MainActivity.GalrovelHTShowRecommend(activity, "2", "HT");
			await("onShowSuccess");
			Dialog wall = ShadowDialog.getLatestDialog();
			ViewGroup picture = (ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(3, picture.getChildCount());
			picture.getChildAt(i + 1).performClick();
			assertEquals(taps[i], await("onShowClose"));
			awaitRequests("/2.0/ad/doClick", i + 1);
			assertEquals(taps[i], server.received("/2.0/ad/doClick").get(i).params.get("buttonType"));
		}
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Closes the wall with the back key; the dismissal runs on the main looper. */
	private static void back() {
		ShadowDialog.getLatestDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aWallClosedWithBackIsShownAgain() throws Exception {
		init();
		for (String showType : new String[] {"2", "2", "1", "1"}) {
			if ("1".equals(showType)) {
				RuntimeEnvironment.setQualifiers("land");
			}
			MainActivity.GalrovelHTShowRecommend(activity, showType, "HT");
			assertEquals("success", await("onShowSuccess"));
			back();
		}
		assertEquals(4, server.received("/2.0/ad/getAd").size());
	}

	@Test
	public void aLinkNoAppOpensFailsAndTheWallCloses() throws Exception {
		init();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity.GalrovelHTShowRecommend(activity, "2", "HT");
		await("onShowSuccess");
		Dialog wall = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		assertEquals("ok", await("onShowClose"));
		assertEquals("{error=\"the ad data could not be shown:http://promo.example/app/1001\"}", await("onShowFail"));
		assertTrue(!wall.isShowing());
	}

	@Test
	public void anErrorPageFailsEachCall() throws Exception {
		init();
		server.answer("/2.0/", new StandInServer.Response(200, "text/html", "<html>busy</html>".getBytes("UTF-8")));
		MainActivity.GalrovelHTShowRecommend(activity, "2", "HT");
		assertEquals("{error=\"the ad data could not be shown:null\"}", await("onShowFail"));
		MainActivity.GalrovelHTGetRewards(activity, "HT");
		assertEquals("null", await("onGetRewardsFail"));
		MainActivity.GalrovelHTGetTaskList(activity, "HT");
		assertEquals("null", await("onGetTaskListFail"));
		MainActivity.GalrovelHTReportingTasks(activity, "101", "HT");
		assertEquals("null", await("onReportingTasksFail"));
	}

	@Test
	public void aReportedTaskAddsItsRewardOnce() throws Exception {
		init();
		MainActivity.GalrovelHTGetTaskList(activity, "HT");
		assertTrue(await("onGetTaskListSuccess").contains("\"id\":\"101\""));
		MainActivity.GalrovelHTReportingTasks(activity, "101", "HT");
		assertEquals("success", await("onReportingTasksSuccess"));
		assertEquals("101", server.received("/2.0/task/finish").get(0).params.get("eventid"));
		MainActivity.GalrovelHTGetRewards(activity, "HT");
		String rewards = await("onGetRewardsSuccess");
		assertTrue(rewards, rewards.contains("\"orderId\":\"welcome\"") && rewards.contains("\"orderId\":\"task-101\""));
		MainActivity.GalrovelHTGetRewards(activity, "HT");
		assertEquals("[]", await("onGetRewardsSuccess"));
	}

	@Test
	public void anUnknownTaskFailsWithTheServersMessage() throws Exception {
		init();
		MainActivity.GalrovelHTReportingTasks(activity, "999", "HT");
		assertEquals("unknown task", await("onReportingTasksFail"));
	}

	@Test
	public void launchActivityStartsMainActivity() {
		MainActivity.LaunchActivity(activity);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deviceIdIsTheStoredDeviceUuid() {
		String id = GalrovelSDKHT.getInstance().getGalrovelDeviceID(activity);
		assertEquals(36, id.length());
		assertEquals(id, SPUtils.getDeviceID(activity));
	}
}
