/*
 * Keeps a list of lifecycle callbacks for an SDK action, each tagged with an int id, with
 * putCallback holding at most one per id. onGalrovelCreate stamps the create id on the given
 * callback and stores it, and subclasses fetch or drop callbacks by id. onGalrovelRelease empties
 * the list, then reports success with a null message to its own callback if one is given.
 */
package com.galrovel.android.sdk.zplayht.base;

import android.app.Activity;

import com.galrovel.android.sdk.zplayht.GalrovelSDKConfig;
import com.galrovel.android.sdk.zplayht.callback.IGalrovelSDKCallback;
import com.galrovel.android.sdk.zplayht.protocol.AGalrovelSDKActionCallback;
import com.galrovel.android.sdk.zplayht.protocol.AGalrovelSDKView;
import com.galrovel.android.sdk.zplayht.protocol.IGalrovelSDKAction;

import java.util.ArrayList;
import java.util.List;

/**
 * action基类
 */
public abstract class GalrovelSDKBaseAction implements IGalrovelSDKAction {
    //define the callbackID
    protected final int ID_ON_CREATE_CALLBACK = 1;
    protected final int ID_ON_HANDLE_CALLBACK = 1;
    protected final int ID_ON_RELEASE_CALLBACK = 1;

    /**AGalrovelSDKActionCallback list */
    private List<AGalrovelSDKActionCallback> callbackList = new ArrayList<AGalrovelSDKActionCallback>();

    /**getter callbackList*/
    protected List<AGalrovelSDKActionCallback> getCallbackList() {
        return callbackList;
    }

    public abstract AGalrovelSDKView getView();

    /**put callback*/
    protected void putCallback(AGalrovelSDKActionCallback callback) {
        // Replaces rather than duplicates: the first stored callback with the same id is removed
        // before the new one is appended, so putting B with id 1 onto [A(id 1)] leaves [B]. A null
        // callback is ignored.
        if (callback != null) {
            int size = callbackList.size();
            for (int i = 0; i < size; i++) {
                AGalrovelSDKActionCallback temp = callbackList.get(i);
                if (temp.getId() == callback.getId()) {
                    callbackList.remove(i);
                    break;
                }
            }

            callbackList.add(callback);
        }
    }

    /**
     * Removes only the first match; the break right after remove keeps the cached size and the
     * shifted indexes from being used.
     */
    protected void removeCallbackByID(int id) {
        int size = callbackList.size();
        for (int i = 0; i < size; i++) {
            AGalrovelSDKActionCallback callback = callbackList.get(i);
            if (callback.getId() == id) {
                callbackList.remove(i);
                break;
            }
        }
    }

    protected AGalrovelSDKActionCallback getCallbackByID(int id) {
        AGalrovelSDKActionCallback callback = null;
        int size = callbackList.size();
        for (int i = 0; i < size; i++) {
            callback = callbackList.get(i);
            if (callback.getId() == id) {
                break;
            }
            // Reset on each pass so that a loop with no match, or an empty list, returns null.
            callback = null;
        }

        return callback;
    }

    @Override
    public int getID() {
        return 0;
    }

    @Override
    public void onGalrovelCreate(Activity activity, AGalrovelSDKActionCallback callback) {
        if (callback != null) {
            // The caller's callback object is changed here: its id is overwritten before it is
            // stored.
            callback.setId(ID_ON_CREATE_CALLBACK);
            putCallback(callback);
        }
    }

    @Override
    public void onGalrovelHandle(Activity activity, String screenOrientation, IGalrovelSDKCallback callback) {

    }

    @Override
    public void onGalrovelRelease(Activity activity, AGalrovelSDKActionCallback callback) {
        int size = callbackList.size();
        // Removes from the end so that each index stays valid as the list shrinks.
        for (int i = size - 1; i >= 0; i--) {
            callbackList.remove(i);
        }

        if (callback != null) {
            callback.onCallback(GalrovelSDKConfig.GALROVEL_SDK_CALLBACK_SUCCESS,null);
        }
    }
}
