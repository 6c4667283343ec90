/*
 * Reports whether task reporting succeeded, with a message only on failure.
 */
package com.galrovel.android.sdk.zplayht.callback;

public interface GalrovelSDKReportTasksCallback {
	void onSuccess();
	void onFail(String msg);

}
