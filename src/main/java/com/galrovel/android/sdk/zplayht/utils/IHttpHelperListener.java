/*
 * Receives HttpHelper results as raw bytes, called on the request's worker thread.
 */
package com.galrovel.android.sdk.zplayht.utils;

/**
 * http请求详细监听
 *
 */
public interface IHttpHelperListener {
	void onSuccess(byte[] buffer);
	void onFail(byte[] buffer);
}
