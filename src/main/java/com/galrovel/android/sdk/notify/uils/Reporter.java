package com.galrovel.android.sdk.notify.uils;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reports the stored events to the push server; the server's taking them deletes them. */
public class Reporter {

	private static final String TAG = "Reporter";

	public static void report(final Context context) {
		List<String[]> events = DBHelper.getEvents(context);
		if (events.isEmpty()) {
			return;
		}
		JSONArray array = new JSONArray();
		for (String[] event : events) {
			array.put(new JSONObject(MapBuilder.buildMap(new String[] {"id", "event"}, new String[] {event[1], event[2]})));
		}
		final String lastId = events.get(events.size() - 1)[0];
		new TaskHandler(context, new Task() {

			@Override
			public void doTask(String result, String msg) {
				JSONObject json = JSONParser.buildJSON(result);
				if (json != null && json.optInt("code", -1) == 0) {
					DBHelper.deleteEvents(context, lastId);
				} else {
					LogUtils.d(TAG, "事件上报失败：" + (result == null ? msg : result));
				}
			}
		}).execute(ParamsMapBuilder.buildParams("http://push.example/interface/reportEvent.php",
				new String[] {"gameID", "channelID", "imei", "events"},
				new String[] {ConfigValueHandler.getGameID(context), ConfigValueHandler.getChannel(context),
						PhoneInfoGetter.getIMEI(context), array.toString()}));
	}
}
