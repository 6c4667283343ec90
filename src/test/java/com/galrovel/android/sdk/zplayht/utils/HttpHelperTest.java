package com.galrovel.android.sdk.zplayht.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	@Test
	public void twoRequestsStartedOnOneHelperEachGetTheirOwnAnswer() throws Exception {
		StandInServer.start().reset();
		HttpHelper helper = new HttpHelper();
		final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
		final CountDownLatch done = new CountDownLatch(2);
		for (final String image : new String[] {"ht_ok.png", "ht_cancel.png"}) {
			helper.getContentFromUrl("http://promo.example/img/" + image, false, new IHttpHelperListener() {
				@Override
				public void onSuccess(byte[] content) {
					answers.put(image, content);
					done.countDown();
				}

				@Override
				public void onFail(byte[] content) {
					done.countDown();
				}
			});
		}
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertArrayEquals(StandInServer.data("ht_ok.png"), answers.get("ht_ok.png"));
		assertArrayEquals(StandInServer.data("ht_cancel.png"), answers.get("ht_cancel.png"));
	}
}
