/*
 * Returns a message string on both reward success and reward failure.
 */
package com.galrovel.android.sdk.zplayht.callback;

public interface GalrovelSDKRewardsCallback {
     void onSuccess(String msg);

     void onFail(String msg);

}
