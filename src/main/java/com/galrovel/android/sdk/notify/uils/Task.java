package com.galrovel.android.sdk.notify.uils;

/** What to do with a request's answer, on the UI thread: the body, or null and the error. */
public interface Task {
	void doTask(String result, String msg);
}
