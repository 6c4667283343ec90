package com.galrovel.android.sdk.notify.uils;

import android.content.Context;

import com.galrovel.android.sdk.utils.net.HttpCallback;
import com.galrovel.android.sdk.utils.net.HttpTask;

import java.util.Map;

/** Posts a request map off the UI thread and hands the answer to its task. */
public class TaskHandler {

	private final Context context;
	private final Task task;

	public TaskHandler(Context context, Task task) {
		this.context = context;
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	public void execute(Map<String, Object> map) {
		new HttpTask(context, new HttpCallback() {

			@Override
			public void onResponse(String response, String error) {
				task.doTask(response, error);
			}
		}, true, false).start(new Map[] { map });
	}
}
