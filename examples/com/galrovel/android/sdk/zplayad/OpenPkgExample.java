package com.galrovel.android.sdk.zplayad;

import static com.galrovel.android.sdk.zplayad.ZplayadFixture.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.StandInServer;

/** Android's part: OpenPkgService started for an installed and an unknown package, then ADEventReport. */
@RunWith(RobolectricTestRunner.class)
public class OpenPkgExample {

	@Test
	public void run() throws Exception {
		StandInServer.start().reset();
		File file = seed("com.demo.game");
		install("com.demo.game");
		install("com.other.app");
		System.out.println("input: pending record for com.demo.game, file exists=" + file.exists());
		Intent sent = openPkg("com.demo.game");
		System.out.println("launched: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		System.out.println("EventDispatcher sent: " + sent.getSerializableExtra("entity"));
		report(sent);
		System.out.println("server received: " + await("ad.example", 1).get(0).params);
		System.out.println("file exists=" + file.exists() + ", record kept=" + hasRecord("com.demo.game"));
		System.out.println("com.other.app: event sent=" + openPkg("com.other.app") + ", launched="
				+ shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		report(event(0, new String[] { "http://track.example/show?ad=ad 7&ts=" },
				new String[] { "http://track.example/click?ad=ad 7" }));
		report(event(1, new String[] { "http://track.example/show?ad=ad 8" },
				new String[] { "http://track.example/click?ad=ad 8&pos=1/2" }));
		for (StandInServer.Request tracked : await("track.example", 2)) {
			System.out.println("tracker sent: " + tracked.url);
		}
	}
}
