/*
 * Delivers task-list data as a string on success, or a failure message.
 */
package com.galrovel.android.sdk.zplayht.callback;

public interface GalrovelSDKGetTaskCallback {
	void onSuccess(String data);
	void onFail(String msg);

}
