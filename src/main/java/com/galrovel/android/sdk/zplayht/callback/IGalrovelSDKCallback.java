/*
 * Receives show success, show failure with a message, and page-close events.
 */
package com.galrovel.android.sdk.zplayht.callback;

public interface IGalrovelSDKCallback {
    /**
     * 对应展示成功的回调
     */
     void onShowSuccess();

    /**
     * 对应展示失败的回调
     */
     void onShowFail(String msg);

    /**
     * 对应页面关闭的回调
     */
     void onShowClose(String msg);
}
