/*
 * Singleton entry point that routes four request kinds (showing the recommend page, fetching
 * rewards, fetching the task list and reporting a task) to one SDK action found by id. Each public
 * request method calls a handle overload chosen by its callback type. A handle reuses curAction
 * when its id matches. Otherwise getActionByID finds or creates the action, sets curAction, and
 * invokes a success callback that makes the same request. Every result is reposted with
 * runOnUiThread, so app callbacks run on the UI thread of the given activity.
 */
package com.galrovel.android.sdk.zplayht.controlcenter;

import android.app.Activity;
import android.util.Log;

import com.galrovel.android.sdk.zplayht.GalrovelSDKConfig;
import com.galrovel.android.sdk.zplayht.callback.IGalrovelSDKCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKGetTaskCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKReportTasksCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKRewardsCallback;
import com.galrovel.android.sdk.zplayht.category.pushplatform.GalrovelSDKPushPlatformAdvertisement;
import com.galrovel.android.sdk.zplayht.config.GalrovelSDKInnerConfig;
import com.galrovel.android.sdk.zplayht.protocol.AGalrovelSDKActionCallback;
import com.galrovel.android.sdk.zplayht.protocol.IGalrovelSDKAction;
import com.galrovel.android.sdk.zplayht.utils.Utils;
import com.galrovel.android.sdk.zplayht.utils.GalrovelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK操作
 *
 */
public class GalrovelSDKManager {
    /** IGalrovelSDKAction list */
	private List<IGalrovelSDKAction> actionList = null;
	/**当前的IGalrovelSDKAction实例*/
	private IGalrovelSDKAction curAction = null;

	/**
	 * Holder idiom: INSTANCE is built when getInstance first touches LazyHolder, and JVM class
	 * initialization makes that creation happen once, even across threads.
	 */
	private static class LazyHolder {
		private static final GalrovelSDKManager INSTANCE = new GalrovelSDKManager();
	}

	private GalrovelSDKManager() {
		
	}

	public static final GalrovelSDKManager getInstance() {
		return LazyHolder.INSTANCE;
	}
	
	/**
	 * Stores the flag through Utils; Constants.url reads Utils.getDebug() only once, when that
	 * class is first loaded, so the endpoint URLs follow this flag only if it is set before then.
	 */
	public void setDebug(boolean isDebug){
		Utils.setDebug(isDebug);
	}

	public void showRecommend(final Activity activity, final String screenOrientation, final IGalrovelSDKCallback sdkCallback) {
		handle(GalrovelSDKInnerConfig.ID_ACTION_PUSHPLATFORM_ADVERTISEMENT, activity, screenOrientation, sdkCallback);
	}

	/**
	 * 刷新订单
	 */
	public void getRewards(final Activity activity, final GalrovelSDKRewardsCallback rewardsCallback) {
		// Uses the same action id as showRecommend, so all requests share one action instance and
		// curAction.
		handle(GalrovelSDKInnerConfig.ID_ACTION_PUSHPLATFORM_ADVERTISEMENT, activity, rewardsCallback);
	}

	/**
	 * 获取任务列表
	 */
	public void getTaskList(final Activity activity, final GalrovelSDKGetTaskCallback taskCallback) {
		handle(GalrovelSDKInnerConfig.ID_ACTION_PUSHPLATFORM_ADVERTISEMENT, activity, taskCallback);
	}

	/**
	 * 汇报任务链接
	 */
	public void reportingTasks(final Activity activity, String tasknode, final GalrovelSDKReportTasksCallback taskCallback) {
		handle(GalrovelSDKInnerConfig.ID_ACTION_PUSHPLATFORM_ADVERTISEMENT, activity, tasknode, taskCallback);
	}

	/**
	 * 获取设备唯一ID
	 */
	public String getGalrovelDeviceID(Activity activity){
		// Delegates to GalrovelUtils without touching curAction or the action list.
		return GalrovelUtils.getGalrovelDeviceID(activity);
	}

	private void handle(int id, final Activity activity, final String screenOrientation, final IGalrovelSDKCallback sdkCallback) {
		// Fast path: the current action already has the requested id, so the request goes straight
		// to it with no create step.
		if((curAction != null) && (curAction.getID() == id)) {
			curAction.onGalrovelHandle(activity, screenOrientation, new IGalrovelSDKCallback() {
				@Override
				public void onShowSuccess() {
					// Reposted so the app callback always runs on the activity's UI thread,
					// whichever thread the action reports from.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							sdkCallback.onShowSuccess();
						}
					});
				}

				@Override
				public void onShowFail(final String msg) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							sdkCallback.onShowFail(msg);
						}
					});
				}

				@Override
				public void onShowClose(final String msg) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							sdkCallback.onShowClose(msg);
						}
					});
				}
			});
		} else {
			// Slow path: getActionByID sets curAction before it invokes this callback, which is
			// why the curAction read inside onCallback sees the new action even though this
			// assignment has not happened yet.
			curAction = getActionByID(id, activity, new AGalrovelSDKActionCallback() {

				@Override
				public void onCallback(int state, final String msg) {
					if (state == GalrovelSDKConfig.GALROVEL_SDK_CALLBACK_SUCCESS) {
						if(curAction != null) {
							curAction.onGalrovelHandle(activity, screenOrientation, new IGalrovelSDKCallback() {
								@Override
								public void onShowSuccess() {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											sdkCallback.onShowSuccess();
										}
									});
								}

								@Override
								public void onShowFail(final String msg) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											sdkCallback.onShowFail(msg);
										}
									});
								}

								@Override
								public void onShowClose(final String msg) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											sdkCallback.onShowClose(msg);
										}
									});
								}
							});
						}
					} else {
						// Failure from the action: the app gets onShowFail on the UI thread and
						// the message is logged; no retry is attempted.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								sdkCallback.onShowFail(msg);
							}
						});
						Log.e(GalrovelSDKInnerConfig.LOG_ERROR_TAG, msg);
					}
				}
			});
		}
	}

	/**
	 * Same two-path shape as the show overload, routed to onGalrovelRewards; success and failure
	 * messages both reach rewardsCallback on the UI thread.
	 */
	private void handle(int id, final Activity activity, final GalrovelSDKRewardsCallback rewardsCallback){
		if ((curAction != null) && (curAction.getID() == id)) {
			curAction.onGalrovelRewards(activity, new GalrovelSDKRewardsCallback() {
				@Override
				public void onSuccess(final String msg) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							rewardsCallback.onSuccess(msg);
						}
					});
				}

				@Override
				public void onFail(final String msg) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							rewardsCallback.onFail(msg);
						}
					});
				}
			});
		}else{
			// On a non-success state, the message goes to onFail and to the error log instead of
			// requesting rewards.
			curAction = getActionByID(id, activity, new AGalrovelSDKActionCallback() {
				@Override
				public void onCallback(int state, final String msg) {
					if(state == GalrovelSDKConfig.GALROVEL_SDK_CALLBACK_SUCCESS){
						if (curAction != null) {
							curAction.onGalrovelRewards(activity, new GalrovelSDKRewardsCallback() {
								@Override
								public void onSuccess(final String msg) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											rewardsCallback.onSuccess(msg);
										}
									});
								}

								@Override
								public void onFail(final String msg) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											rewardsCallback.onFail(msg);
										}
									});
								}
							});
						}
					}else {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rewardsCallback.onFail(msg);
							}
						});
						Log.e(GalrovelSDKInnerConfig.LOG_ERROR_TAG, msg);
					}
				}
			});
		}
	}

	/**
	 * Task-list variant with the same fast and slow paths, routed to onGalrovelGetTaskList.
	 */
	private void handle(int id, final Activity activity, final GalrovelSDKGetTaskCallback taskCallback){
		if ((curAction != null) && (curAction.getID() == id)) {
			curAction.onGalrovelGetTaskList(activity, new GalrovelSDKGetTaskCallback() {
				@Override
				public void onSuccess(final String msg) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							taskCallback.onSuccess(msg);
						}
					});
				}

				@Override
				public void onFail(final String msg) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							taskCallback.onFail(msg);
						}
					});
				}
			});
		}else{
			// The create callback runs synchronously inside getActionByID, so the task-list
			// request starts before this assignment completes.
			curAction = getActionByID(id, activity, new AGalrovelSDKActionCallback() {
				@Override
				public void onCallback(int state, final String msg) {
					if(state == GalrovelSDKConfig.GALROVEL_SDK_CALLBACK_SUCCESS){
						if (curAction != null) {
							curAction.onGalrovelGetTaskList(activity, new GalrovelSDKGetTaskCallback() {
								@Override
								public void onSuccess(final String msg) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											taskCallback.onSuccess(msg);
										}
									});
								}

								@Override
								public void onFail(final String msg) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											taskCallback.onFail(msg);
										}
									});
								}
							});
						}
					}else {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								taskCallback.onFail(msg);
							}
						});
						Log.e(GalrovelSDKInnerConfig.LOG_ERROR_TAG, msg);
					}
				}
			});
		}
	}

	/**
	 * Report variant: tasknode is passed unchanged to onGalrovelReportTask on both paths, and
	 * success carries no message.
	 */
	private void handle(int id, final Activity activity,final String tasknode, final GalrovelSDKReportTasksCallback taskCallback){
		if ((curAction != null) && (curAction.getID() == id)) {
			curAction.onGalrovelReportTask(activity,tasknode ,new GalrovelSDKReportTasksCallback() {
				@Override
				public void onSuccess() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							taskCallback.onSuccess();
						}
					});
				}

				@Override
				public void onFail(final String msg) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							taskCallback.onFail(msg);
						}
					});
				}
			});
		}else{
			curAction = getActionByID(id, activity, new AGalrovelSDKActionCallback() {
				@Override
				public void onCallback(int state, final String msg) {
					if(state == GalrovelSDKConfig.GALROVEL_SDK_CALLBACK_SUCCESS){
						if (curAction != null) {
							curAction.onGalrovelReportTask(activity,tasknode, new GalrovelSDKReportTasksCallback() {
								@Override
								public void onSuccess() {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											taskCallback.onSuccess();
										}
									});
								}

								@Override
								public void onFail(final String msg) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											taskCallback.onFail(msg);
										}
									});
								}
							});
						}
					}else {
						// A failed create reports through onFail with the state message and logs
						// it.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								taskCallback.onFail(msg);
							}
						});
						Log.e(GalrovelSDKInnerConfig.LOG_ERROR_TAG, msg);
					}
				}
			});
		}
	}

	/**
	 * 添加sdk action
	 * @param id action类别ID
	 * @param activity activity
	 */
	private IGalrovelSDKAction getActionByID(int id, Activity activity, AGalrovelSDKActionCallback callback) {
		// The list is created lazily on the first lookup and then kept for the manager's lifetime.
		if (actionList == null) {
			actionList = new ArrayList<IGalrovelSDKAction>();
		}

		IGalrovelSDKAction action = null;
		int size = actionList.size();
		for (int i = 0; i < size; i++) {
			action = actionList.get(i);
			if (action.getID() == id) {
				break;
			}

			// Reset on each pass so that a search with no match, or over an empty list, leaves
			// action null. Example: with one stored action of id 1, a request for id 1 breaks on
			// the first pass and skips creation.
			action = null;
		}

		// Only a new action gets onGalrovelCreate, and it is stored for reuse. An existing action is
		// returned without being recreated.
		if (action == null) {
			switch(id) {
				case GalrovelSDKInnerConfig.ID_ACTION_PUSHPLATFORM_ADVERTISEMENT:
					action = new GalrovelSDKPushPlatformAdvertisement();
					break;

				default:
					break;
			}

			// The same callback passed to onGalrovelCreate is also invoked below with success; in
			// GalrovelSDKBaseAction, onGalrovelCreate only stores it under the create id.
			action.onGalrovelCreate(activity, callback);
			actionList.add(action);
		}

		// Must be set before the callback: the handle callbacks read curAction, and their own
		// assignment of the return value happens only after this method returns.
		curAction = action;
		// Success is reported unconditionally with a null message, so the handle callbacks always
		// take their success branch from here.
		callback.onCallback(GalrovelSDKConfig.GALROVEL_SDK_CALLBACK_SUCCESS, null);
		return action;
	}

	/**
	 * 删除sdkaction
	 * @param id action类别ID
	 */
	private void removeActionByID(int id) {
		// There is nothing to remove before any action has been created.
		if (actionList != null) {
			int size = actionList.size();
			for (int i = 0; i < size; i++) {
				IGalrovelSDKAction action = actionList.get(i);
				if (id == action.getID()) {
					// Released with a null activity and a null callback; the base release clears
					// the action's callbacks and skips its success report when the callback is
					// null.
					action.onGalrovelRelease(null, null);
					actionList.remove(i);
					break;
				}
			}

		}
	}
}
