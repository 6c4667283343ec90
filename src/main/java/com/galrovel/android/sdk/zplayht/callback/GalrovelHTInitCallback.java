/*
 * Receives a single success flag when initialization finishes.
 */
package com.galrovel.android.sdk.zplayht.callback;

public interface GalrovelHTInitCallback {
     void onInitComplete(boolean isSuccess);

}
