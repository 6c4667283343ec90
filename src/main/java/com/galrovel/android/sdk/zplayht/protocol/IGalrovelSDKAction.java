/*
 * Contract for an SDK action implementation: create and release hooks tied to an Activity, plus
 * showing the ad, fetching the task list, reporting a task and requesting rewards. Each of these
 * reports back through its own callback type.
 */
package com.galrovel.android.sdk.zplayht.protocol;

import android.app.Activity;

import com.galrovel.android.sdk.zplayht.callback.IGalrovelSDKCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKGetTaskCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKReportTasksCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKRewardsCallback;

/**
 * 实现接口，包括初始化、请求服务器等等
 *
 */
public interface IGalrovelSDKAction {
	/**
	 * Identifier of this implementation; each implementor decides its value.
	 */
	public int getID();
	public void onGalrovelCreate(Activity activity, AGalrovelSDKActionCallback callback);
	public void onGalrovelRelease(Activity activity, AGalrovelSDKActionCallback callback);
	public void onGalrovelHandle(Activity activity,String screenOrientation, IGalrovelSDKCallback callback);
	public void onGalrovelGetTaskList(Activity activity,GalrovelSDKGetTaskCallback callback);
	public void onGalrovelReportTask(Activity activity,String taskId,GalrovelSDKReportTasksCallback callback);
	public void onGalrovelRewards(Activity activity,final GalrovelSDKRewardsCallback callback);
}
