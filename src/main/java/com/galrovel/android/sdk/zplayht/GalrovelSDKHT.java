/*
 * Public entry point of the SDK, a single lazily created instance. init is handed to
 * GalrovelUuidSDk. The recommendation wall, rewards, tasks, event reports, device ID and debug
 * mode go to the GalrovelSDKManager singleton. Only showRecommend changes threads, posting its
 * work to the activity's UI thread.
 */
package com.galrovel.android.sdk.zplayht;

import android.app.Activity;

import com.galrovel.android.sdk.zplayht.callback.IGalrovelSDKCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelHTInitCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKGetTaskCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKReportTasksCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKRewardsCallback;
import com.galrovel.android.sdk.zplayht.controlcenter.GalrovelSDKManager;
import com.galrovel.android.sdk.zplayht.utils.Utils;

/**
 * 广告sdk业务逻辑部分与api接口暴露部分
 * 
 *
 */
public class GalrovelSDKHT {
	/**
	 * 默认屏幕方向
	 */
	private int Galrovel_screenOrientation = 0;

	/**
	 * The holder class is initialised on the first getInstance call, and JVM class initialisation
	 * makes that creation run exactly once, even across threads.
	 */
	private static class LazyHolder {
		private static final GalrovelSDKHT INSTANCE = new GalrovelSDKHT();
	}

	/**
	 * 获取广告sdk实例
	 * 
	 * @return
	 */
	public static final GalrovelSDKHT getInstance() {
		return LazyHolder.INSTANCE;
	}

	/**
	 * SDK初始化方法
	 * 
	 * 初始化过程详述: manifest表读取相关参数(AppKey/AppChannel/AppSecret) 判断参数合法性 访问sdk服务器 拿到返回
	 * 
	 * @param activity
	 * @param htInitComplete
	 */
	public void init(Activity activity, GalrovelHTInitCallback htInitComplete) {
		// The String returned by GalrovelUuidSDk.init is discarded, so the outcome reaches the
		// caller only through htInitComplete.
		GalrovelUuidSDk.init(activity, htInitComplete);
	}

	/**
	 * 展示广告墙方法
	 * 
	 * @param activity 用于弹出广告窗口的activity
	 * @param screenOrientation 屏幕方向
	 * @param callback  广告sdk回调(注意处理close时，当前activity也需finish掉)
	 */
	public void showRecommend(final Activity activity,
			final String screenOrientation, final IGalrovelSDKCallback callback) {
		// Posting to the UI thread lets callers use this from any thread. When called off the UI
		// thread, the method returns before the wall is shown.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Utils.log("-------------show1:");
				GalrovelSDKManager.getInstance().showRecommend(activity,
						screenOrientation, callback);
			}
		});

	}

	/**
	 * 获取未处理的奖励
	 * 
	 * @param htRewardsCallback
	 *            返回整型的奖励积分数量
	 */
	public void getRewards(Activity activity,
			GalrovelSDKRewardsCallback htRewardsCallback) {
		GalrovelSDKManager.getInstance().getRewards(activity, htRewardsCallback);
	}

	/**
	 * 获取后台预定义的信息数据（用户的json字符串）
	 * 
	 * @param htGetTaskCallback
	 *            获取结果回调
	 */
	public void getTaskList(Activity activity,
			GalrovelSDKGetTaskCallback htGetTaskCallback) {
		GalrovelSDKManager.getInstance().getTaskList(activity, htGetTaskCallback);
	}

	/**
	 * 上报事件任务
	 * 
	 * @param eventID
	 *            事件ID
	 * @param htReportTasksCallback
	 *            上报结果回调
	 */
	public void reportingTasks(Activity activity, String eventID,
			GalrovelSDKReportTasksCallback htReportTasksCallback) {
		GalrovelSDKManager.getInstance().reportingTasks(activity, eventID,
				htReportTasksCallback);
	}

	
	/**
	 * 获取设备idGalrovel
	 * 
	 * @param activity
	 * @return
	 */

	 
	public String getGalrovelDeviceID(Activity activity){
		return GalrovelSDKManager.getInstance().getGalrovelDeviceID(activity);
		
	}
	
	/**
	 * 设置是否开启debug
	 * @param debug true为开启debug
	 */
	public void setDebug(boolean debug){
		GalrovelSDKManager.getInstance().setDebug(debug);
		
	}
}
