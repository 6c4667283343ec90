package com.example.zplayhtunitydemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;

import com.galrovel.android.sdk.zplayht.GalrovelSDKHT;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Does Unity's part for MainActivity's HT jobs: calls each bridge method, taps the wall's
 * picture, ok and cancel, and prints what Unity and the stand-in server receive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class HtExample {

	@Test
	public void run() throws Exception {
		StandInServer server = StandInServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		MainActivity.GalrovelHTInit(activity, "0", "HT");
		UnityHost.await("HT", "InitComplete");
		String[] orientations = {"1", "2", "2"};
		for (int tap = 0; tap < 3; tap++) {
			if (tap == 1) {
				RuntimeEnvironment.setQualifiers("port");
			}
			MainActivity.GalrovelHTShowRecommend(activity, orientations[tap], "HT");
			UnityHost.await("HT", "onShowSuccess");
			Dialog wall = ShadowDialog.getLatestDialog();
			ViewGroup picture = (ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
			System.out.println("wall shown in " + wall.getClass().getSimpleName() + ", tapping view " + tap + " of bg/ok/cancel");
			picture.getChildAt(tap).performClick();
			UnityHost.await("HT", "onShowClose");
			System.out.println("browser opened: " + shadowOf(activity).getNextStartedActivity());
		}
		MainActivity.GalrovelHTGetTaskList(activity, "HT");
		UnityHost.await("HT", "onGetTaskListSuccess");
		MainActivity.GalrovelHTReportingTasks(activity, "101", "HT");
		UnityHost.await("HT", "onReportingTasksSuccess");
		MainActivity.GalrovelHTGetRewards(activity, "HT");
		UnityHost.await("HT", "onGetRewardsSuccess");
		System.out.println("device id: " + GalrovelSDKHT.getInstance().getGalrovelDeviceID(activity));
		MainActivity.showLog("shown from Unity");
		MainActivity.LaunchActivity(activity);
		System.out.println("launched: " + shadowOf(activity).getNextStartedActivity());
		System.out.println("server received " + server.received().size() + " requests");
	}
}
