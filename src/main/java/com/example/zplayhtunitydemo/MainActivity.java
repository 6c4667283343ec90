/*
 * Bridges Unity script calls to the Galrovel push and recommendation SDK, with each public static
 * method taking the Activity to run on and, where there is a reply, the name of the Unity object
 * to notify. Each method posts its SDK call to that Activity's UI thread with runOnUiThread, then
 * turns every SDK callback into a UnityPlayer.UnitySendMessage to that object under a fixed method
 * name, passing a string. All recommendation calls go through the one GalrovelSDKHT.getInstance()
 * object, which GalrovelHTInit configures with the debug flag before calling init.
 */
package com.example.zplayhtunitydemo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.galrovel.android.sdk.notify.GalrovelNotifier;
import com.galrovel.android.sdk.zplayht.GalrovelSDKHT;
import com.galrovel.android.sdk.zplayht.callback.IGalrovelSDKCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKGetTaskCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKReportTasksCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKRewardsCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelHTInitCallback;

/**
 * Extends UnityPlayerActivity, so this activity hosts the Unity player itself.
 */
public class MainActivity extends UnityPlayerActivity {

    /**
     * Starts a fresh instance of this activity from root, with no extras in the intent.
     */
    public static void LaunchActivity(Activity root) {
        Intent intent = new Intent(root, MainActivity.class);
        root.startActivity(intent);
    }

    // Zplay推送初始化
    public static void GalrovelPushInit(final Activity mContext) {
        // runOnUiThread runs the body at once when the caller is already on the UI thread, and
        // otherwise queues it, so this method returns before the notifier has started.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GalrovelNotifier.startWork(mContext);
            }
        });
    }

    // Zplay欢惠推荐位初始化
    public static void GalrovelHTInit(final Activity mContext, final String isDebug, final String unityCallbackName) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.e("------android", "-------android_init");
                // Only the exact string "1" turns debug on, while "0", "true" or "" turn it off; a
                // null isDebug throws NullPointerException inside the runnable, on the UI thread.
                if (isDebug.equals("1")) {
                    GalrovelSDKHT.getInstance().setDebug(true);
                } else {
                    GalrovelSDKHT.getInstance().setDebug(false);
                }

                GalrovelSDKHT.getInstance().init(mContext, new GalrovelHTInitCallback() {

                    @Override
                    public void onInitComplete(boolean isOK) {

                        // UnitySendMessage carries only strings, so the result arrives in Unity's
                        // InitComplete as "true" or "false".
                        UnityPlayer.UnitySendMessage(unityCallbackName, "InitComplete", String.valueOf(isOK));
                    }
                });
            }
        });
    }

    // 显示欢惠推荐
    public static void GalrovelHTShowRecommend(final Activity mContext, final String screenOrientation, final String unityCallbackName) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // screenOrientation goes to the SDK unchanged; its accepted values are not checked
                // here.
                GalrovelSDKHT.getInstance().showRecommend(mContext, screenOrientation, new IGalrovelSDKCallback() {

                    @Override
                    public void onShowSuccess() {

                        // The success callback has no payload, so the literal "success" is sent,
                        // while the fail and close callbacks forward the SDK's own string.
                        UnityPlayer.UnitySendMessage(unityCallbackName, "onShowSuccess", "success");
                    }

                    @Override
                    public void onShowFail(String data) {

                        UnityPlayer.UnitySendMessage(unityCallbackName, "onShowFail", data);
                    }

                    @Override
                    public void onShowClose(String data) {

                        UnityPlayer.UnitySendMessage(unityCallbackName, "onShowClose", data);
                    }
                });
            }
        });
    }

    // 请求用户欢惠币
    public static void GalrovelHTGetRewards(final Activity mContext, final String unityCallbackName) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GalrovelSDKHT.getInstance().getRewards(mContext, new GalrovelSDKRewardsCallback() {

                    @Override
                    public void onSuccess(String data) {
                        // The SDK's data string reaches Unity unparsed, so any change to its
                        // format must be handled on the Unity side.
                        UnityPlayer.UnitySendMessage(unityCallbackName, "onGetRewardsSuccess", data);
                    }

                    @Override
                    public void onFail(String data) {
                        UnityPlayer.UnitySendMessage(unityCallbackName, "onGetRewardsFail", data);
                    }
                });
            }
        });
    }

    // 请求用户任务列表
    public static void GalrovelHTGetTaskList(final Activity mContext, final String unityCallbackName) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GalrovelSDKHT.getInstance().getTaskList(mContext, new GalrovelSDKGetTaskCallback() {

                    @Override
                    public void onSuccess(String data) {
                        // Success and failure go to separate Unity methods, so the receiving
                        // script needs both onGetTaskListSuccess and onGetTaskListFail.
                        UnityPlayer.UnitySendMessage(unityCallbackName, "onGetTaskListSuccess", data);
                    }

                    @Override
                    public void onFail(String data) {
                        UnityPlayer.UnitySendMessage(unityCallbackName, "onGetTaskListFail", data);
                    }
                });
            }
        });
    }

    // 请求用户上报任务完成，tasksId就是任务的id
    public static void GalrovelHTReportingTasks(final Activity mContext, final String tasksId, final String unityCallbackName) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // tasksId is passed through as a string, with no check for null or empty.
                GalrovelSDKHT.getInstance().reportingTasks(mContext, tasksId, new GalrovelSDKReportTasksCallback() {

                    @Override
                    public void onSuccess() {
                        // As with onShowSuccess, the payload-less success callback is reported to
                        // Unity as the literal "success".
                        UnityPlayer.UnitySendMessage(unityCallbackName, "onReportingTasksSuccess", "success");
                    }

                    @Override
                    public void onFail(String data) {
                        UnityPlayer.UnitySendMessage(unityCallbackName, "onReportingTasksFail", data);
                    }
                });
            }
        });
    }

    /**
     * Logs at error level under a fixed tag, so the message shows up even when lower log levels
     * are filtered out.
     */
    public static void showLog(String data) {

        Log.e("------", "------showLog=" + data);
    }
}
