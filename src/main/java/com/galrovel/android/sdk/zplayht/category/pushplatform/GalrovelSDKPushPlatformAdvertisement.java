/*
 * Shows a full-screen image ad in a dialog and runs signed server requests for rewards, task
 * lists, task reports and click reports. onGalrovelHandle calls requestForAdvList, which posts a
 * signed request; analysisHtList parses the reply and downloads three images one after another,
 * and the last download calls draw on the UI thread. draw picks the landscape Dialog or the
 * portrait AlertDialog, and clicks on the images report the click, may open the ad link, and then
 * close and release. The activity field, the static showType and the dialog field are shared by
 * all of these steps, and a non-null dialog blocks new ad requests until release.
 */
package com.galrovel.android.sdk.zplayht.category.pushplatform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrovel.android.sdk.zplayht.base.GalrovelSDKBaseAction;
import com.galrovel.android.sdk.zplayht.callback.IGalrovelSDKCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKGetTaskCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKReportTasksCallback;
import com.galrovel.android.sdk.zplayht.callback.GalrovelSDKRewardsCallback;
import com.galrovel.android.sdk.zplayht.config.GalrovelSDKInnerConfig;
import com.galrovel.android.sdk.zplayht.constants.Constants;
import com.galrovel.android.sdk.zplayht.protocol.AGalrovelSDKActionCallback;
import com.galrovel.android.sdk.zplayht.protocol.AGalrovelSDKView;
import com.galrovel.android.sdk.zplayht.protocol.IGalrovelSDKAction;
import com.galrovel.android.sdk.zplayht.utils.Encrypter;
import com.galrovel.android.sdk.zplayht.utils.GalrovelScreenOrientation;
import com.galrovel.android.sdk.zplayht.utils.HttpHelper;
import com.galrovel.android.sdk.zplayht.utils.IHttpHelperListener;
import com.galrovel.android.sdk.zplayht.utils.IdentifierGetter;
import com.galrovel.android.sdk.zplayht.utils.PhoneInfoUtils;
import com.galrovel.android.sdk.zplayht.utils.Utils;
import com.galrovel.android.sdk.zplayht.utils.json.JSONParser;
import com.galrovel.android.sdk.zplayht.utils.other.UUIDHandler;

import java.io.File;

import org.json.JSONObject;

/**
 * 
 * @Description:聚合平台广告
 */
 public class GalrovelSDKPushPlatformAdvertisement extends GalrovelSDKBaseAction implements IGalrovelSDKAction,
		View.OnClickListener, DialogInterface.OnDismissListener {
	
	private int TAG_DRAW_HANDLEMESSAGE = 100;	
	/**
	 * Portrait AlertDialog, also made by createDialog before a landscape show; while it is
	 * non-null onGalrovelHandle sends no new request, and only onGalrovelRelease sets it back to
	 * null.
	 */
	public AlertDialog dialog = null;
	private RelativeLayout layout = null;
	private ImageView confirm, cancel, bgImage;
	/**
	 * Static, so every instance shares it; set from each request, switched by showDialog or
	 * showLandscapeDialog when the real screen shape disagrees, and read by close to pick which
	 * dialog to dismiss.
	 */
	private static String showType=GalrovelScreenOrientation.landscape;
	/**
	 * Landscape dialog built anew on each landscape show; onGalrovelRelease does not clear it.
	 */
	public Dialog dialog_landscape;
	
	private String advProductID = null;
	private String curAppID = null ;
	private String resourceType = null;
	/**
	 * Ad link, image URLs, push key and resource type are all filled from the last ad reply in
	 * analysisHtList.
	 */
	private String link = null;
	private String bgImgURL = null; 
	private String confirmImgURL = null;
	private String cancelImgURL = null;
	/**
	 * Decoded images; draw shows nothing unless all three are non-null.
	 */
	private Bitmap bgImg = null;
	private Bitmap confirmImg = null;
	private Bitmap cancelImg = null;
	/**
	 * Callback of the latest onGalrovelHandle call, used later by clicks, download and click
	 * reporting.
	 */
	private IGalrovelSDKCallback showcallback;
	/**
	 * Last activity handed to any public entry point; used for resources, the UI thread, starting
	 * the link and building dialogs.
	 */
	private Activity activity = null;
	
	
	 
	@Override
	public int getID() {
		return GalrovelSDKInnerConfig.ID_ACTION_PUSHPLATFORM_ADVERTISEMENT;
	}

	
	@Override
	public AGalrovelSDKView getView() {
		// Returns no view; this action builds and shows its own dialogs instead.
		return null;
	}

	
	/**
	 * 
	 * @Title: requestForAdvList
	 * @Description: 获取服务端插屏数据
	 * @param callback
	 * @return void
	 */
	private void requestForAdvList(String showtype,final IGalrovelSDKCallback callback ) {
		
		// Stored before the checks, because draw and close read the static field later.
		showType = showtype;
		
		//检查appID appkey是否配置合法
		String appID = Utils.getMetaDataValueFromManifest(activity,GalrovelSDKInnerConfig.NAME_MANIFEST_APPID);
		// Each check below reports onShowFail with a localized message in brace-and-quote text and
		// returns before any network call.
		if (!Utils.isNotNull(appID)) {
			callback.onShowFail("{error："+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_configure"))+"\"}");
			return;
		}
		
		//获取语言环境
		String lang = PhoneInfoUtils.getLanguage(activity);
		// An empty UUID reports the not-initialized message.
		String uuid = UUIDHandler.getUUID(activity);
		if (!Utils.isNotNull(uuid)) {
			callback.onShowFail("{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_not_init"))+"\"}");
			return;
		}
		
		String appSecret = Utils.getMetaDataValueFromManifest(activity,
				GalrovelSDKInnerConfig.NAME_MANIFEST_APPSECRET);
		if (!Encrypter.isSecretValid(appSecret)) {
			callback.onShowFail("{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_appsecret"))+"\"}");
			return;
		}
		String encryptKey = Utils.getServerKey();
		if (!Encrypter.isKeyValid(encryptKey)) {
			callback.onShowFail("{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_appkey"))+"\"}");
			return;
		}
		// Whole seconds; the same value is sent as "time" and mixed into the signature, so both
		// must come from this variable.
		long time = System.currentTimeMillis() / 1000;
		time = (int) time;
		
		HttpHelper helper = new HttpHelper();
		helper.addValue("appkey", appID);
		helper.addValue("lang", lang);
		helper.addValue("os", "android");
		helper.addValue("showType", showtype);
		helper.addValue("time", time);
		// value holds the parameter text added up to uuid, so the signature covers only these
		// fields in this order; a parameter added after this line is not signed.
		String value = helper.addValue("uuid", uuid).toString();
		// sign is MD5 of (MD5 of value plus "&encryptkey=" plus the server key) followed by the
		// time and the app secret; with time 1000 the outer input is the inner hash, then "1000",
		// then the secret.
		StringBuffer postContent = helper.addValue(
						"sign",
						Encrypter.doMD5EncodeWithLowercase(Encrypter
								.doMD5EncodeWithLowercase(value
										+ "&encryptkey=" + encryptKey)
								+ time + appSecret));

	
		// Only the JSON reply decides success; draw is moved to the UI thread further down.
		HttpHelper.createHttpHelper().postContentFromUrl(
				Constants.url.INTERSTITIAL, false, postContent.toString().getBytes(), new IHttpHelperListener() {
					@Override
					public void onSuccess(byte[] content) {
						JSONObject json = JSONParser.buildJSON(HttpHelper
								.getStringFromBytes(content));
						Utils.log("showRecommendSuccess="
								+ HttpHelper.getStringFromBytes(content));

						String errno = JSONParser.getValueFromJSONObject(json,
								"errno");

						// A body without "errno", such as an error page, goes to the failure branch.
						if (Constants.CORRECT_CODE.equals(errno)) {
							// The "data" object is turned back into a string, and analysisHtList
							// parses it again.
							analysisHtList(JSONParser
									.getJSONObjectFromJSONObject(json, "data")
									.toString(), callback);
							
						} else {
							// The server's errmsg is appended to the localized show-data message.
							callback.onShowFail("{error="+"\""
									+ activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_show_data"))
									+ JSONParser
											.getValueFromJSONObject(json,
													"errmsg")+"\"}");
						}
					}

					@Override
					public void onFail(byte[] content) {
						Utils.log("showRecommendFail="
								+ HttpHelper.getStringFromBytes(content));
						 // On transport failure the raw reply body is appended to the
						 // network-error message.
						 callback.onShowFail("{error="+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_wifi_error"))+HttpHelper.getStringFromBytes(content)+"\"}");
					}
				});
	}

	
	/**
	 * 
	 * @Title: analysisHtList
	 * @Description: 解析插屏数据 
	 * @param data
	 * @param callback
	 * @return boolean
	 */
	private boolean analysisHtList(String data, final IGalrovelSDKCallback callback) {
		// Kept so that later clicks and download can report to the same caller.
		showcallback=callback;
		
		// If data is null or does not parse to an object, no callback fires at all and the caller
		// is never told the outcome.
		if (data != null) {
			try {
				JSONObject json = JSONParser.buildJSON(data);
				if (json != null){					
					
					 // These fields keep the values from this reply until onGalrovelRelease clears
					 // them.
					 link = JSONParser.getValueFromJSONObject(json, "download");
					 bgImgURL = JSONParser.getValueFromJSONObject(json, "show");
					 confirmImgURL = JSONParser.getValueFromJSONObject(json, "buttonOk");
					 cancelImgURL = JSONParser.getValueFromJSONObject(json, "buttonCancel");
					 curAppID = JSONParser.getValueFromJSONObject(json, "pushKey");
					 resourceType= JSONParser.getValueFromJSONObject(json,"resourceType");
					
					 // Only resourceType "1" starts the image downloads; any other value fails.
					 if(resourceType!=null&&resourceType.equals(Constants.RESOURCEType_IMAGE)){
						 //分别获取三张背景图
						 HttpHelper.createHttpHelper().getContentFromUrl(bgImgURL, false, new IHttpHelperListener() {		
							@Override
							public void onSuccess(byte[] content) {
								// decodeByteArray gives null for bytes that are not an image; the
								// chain still goes on, and draw then returns false and reports a
								// show failure.
								bgImg = null;
								bgImg = BitmapFactory.decodeByteArray(content, 0,content.length);
								
								// The downloads are chained: the ok button is fetched only after
								// the background succeeds, and the cancel button only after that,
								// so the first failure stops the chain with its own message.
								HttpHelper.createHttpHelper().getContentFromUrl(confirmImgURL, false, new IHttpHelperListener() {
									
									@Override
									public void onSuccess(byte[] content) {
										confirmImg = BitmapFactory.decodeByteArray(content, 0,content.length);
										
										HttpHelper.createHttpHelper().getContentFromUrl(cancelImgURL, false, new IHttpHelperListener() {
											
											@Override
											public void onSuccess(byte[] content) {
												cancelImg = BitmapFactory.decodeByteArray(content, 0,content.length);
												// Dialogs must be built and shown on the UI thread,
												// while this listener may run elsewhere.
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// Success only when the dialog was shown.
														if (draw()) {
															callback.onShowSuccess();
														} else {
															callback.onShowFail("{error="+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_show_data"))+"\"}");
														}
													}
											   });
												
											}
											
											@Override
											public void onFail(byte[] content) {
												// A failure at any of the three downloads reports
												// its own string key, so the caller can tell which
												// image was missing.
												callback.onShowFail("{error="+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_fail_get_cancel_image"))+"\"}");
											}
										});
									}
									
									@Override
									public void onFail(byte[] content) {
										callback.onShowFail("{error="+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_fail_get_ok_image"))+"\"}");
									}
								});
								
							}

							@Override
							public void onFail(byte[] content) {
								callback.onShowFail("{error="+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_fail_get_background_image"))+"\"}");
							}
						});

					}else{
						// Any other resource type fails, with the received value appended to the
						// message.
						callback.onShowFail("{error="+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_show_data"))+resourceType+"\"}");
					}
					 
				}
			} catch (Exception e) {
				// This catches errors from parsing and from starting the first download only;
				// exceptions inside the listeners happen later and are not caught here.
				callback.onShowFail("{error="+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_show_data"))+"\"}");
			}
		}
		// Always returns true; the outcome reaches the caller only through the callback.
		return true;
	}
	

	/**
	 * Opens the ad link with ACTION_VIEW. An empty or null link, or one that no app opens, reports a
	 * show failure.
	 */
	private void download() {
		// Reports only when a show callback exists; in either case nothing is started.
		if (!Utils.isNotNull(link)) {
			if(showcallback!=null)
				showcallback.onShowFail("{error="+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_download_url_null"))+"\"}");
			return;
		}
		
		// Uri.parse does not validate; a link with no scheme may match no app and land in the
		// catch below.
		Uri uri = Uri.parse(link);         //此处的网址要加http://或https://。否则进不去。
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
        	// Started from an Activity context, so no new-task flag is needed.
        	activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        	if(showcallback!=null)
        		showcallback.onShowFail("{error="+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_show_data"))+link+"\"}");
        }
		
	}
	
	
	/**
	 * Sends one click report, with only a log line as its result: buttonType, this app's key as
	 * "master", and the push key from the last ad as "push". onClick calls it before close,
	 * because release clears curAppID.
	 */
	public void galrovelReportedClick(String type) {
		 //检查appID appkey是否配置合法
		String appID = Utils.getMetaDataValueFromManifest(activity,GalrovelSDKInnerConfig.NAME_MANIFEST_APPID);
		if (!Utils.isNotNull(appID)) {
			if(showcallback!=null)
				showcallback.onShowFail("{error："+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_faile_configure_reported"))+"\"}");
			return;
		}
		
		String uuid = UUIDHandler.getUUID(activity);
		if (!Utils.isNotNull(uuid)) {
			if(showcallback!=null)
				showcallback.onShowFail("{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_faile_not_init_reported"))+"\"}");
			return;
		}
		
		String appSecret = Utils.getMetaDataValueFromManifest(activity,
				GalrovelSDKInnerConfig.NAME_MANIFEST_APPSECRET);
		if (!Encrypter.isSecretValid(appSecret)) {
			showcallback.onShowFail("{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_appsecret"))+"\"}");
			return;
		}
		String encryptKey = Utils.getServerKey();
		if (!Encrypter.isKeyValid(encryptKey)) {
			showcallback.onShowFail("{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_appkey"))+"\"}");
			return;
		}
		// Same signing scheme as requestForAdvList, over buttonType, master, push, time and uuid
		// in that order.
		long time = System.currentTimeMillis() / 1000;
		time = (int) time;

		HttpHelper helper = new HttpHelper();
		helper.addValue("buttonType",type);
		helper.addValue("master", appID);
		helper.addValue("push", curAppID);
		helper.addValue("time", time);
		String value = helper.addValue("uuid", uuid).toString();
		StringBuffer postContent = helper.addValue(
						"sign",
						Encrypter.doMD5EncodeWithLowercase(Encrypter
								.doMD5EncodeWithLowercase(value
										+ "&encryptkey=" + encryptKey)
								+ time + appSecret));        
					
		
		// The caller gets no callback for the report; success and failure are only logged.
		HttpHelper.createHttpHelper().postContentFromUrl(
					Constants.url.UPCLICK, false, postContent.toString().getBytes(), new IHttpHelperListener() {
						@Override
						public void onSuccess(byte[] content) {
							Utils.log("ReportedClick success"+HttpHelper.getStringFromBytes(content));
							
						}

						@Override
						public void onFail(byte[] content) {
							Utils.log("ReportedClick fail"+HttpHelper.getStringFromBytes(content));
							
						}
					});

	}
	
	/**
	 * Uses the activity argument rather than the field; the config checks and the signature match
	 * requestForAdvList, without lang, os or showType.
	 */
	private void galrovelGetRewards(final Activity activity,final GalrovelSDKRewardsCallback callback) {		 		 	
		 String appID = Utils.getMetaDataValueFromManifest(activity, GalrovelSDKInnerConfig.NAME_MANIFEST_APPID);
		 if (!Utils.isNotNull(appID)) {
				if(callback!=null)
					callback.onFail( "{error："+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_get_rewards_faile1"))+"\"}");
				return;
		 }
				
		 String uuid = UUIDHandler.getUUID(activity);
	     if (!Utils.isNotNull(uuid)) {
			if(callback!=null)
				callback.onFail( "{error："+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_get_rewards_faile2"))+"\"}");
			return;
	     }
				

	     String appSecret = Utils.getMetaDataValueFromManifest(activity,
			GalrovelSDKInnerConfig.NAME_MANIFEST_APPSECRET);
		 if (!Encrypter.isSecretValid(appSecret)) {
			callback.onFail( "{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_appsecret"))+"\"}");
			return;
		 }
		 
		 String encryptKey = Utils.getServerKey();
		 if (!Encrypter.isKeyValid(encryptKey)) {
			callback.onFail( "{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_appkey"))+"\"}");
			return;
		 }
		 long time = System.currentTimeMillis() / 1000;
		 time = (int) time;

		 HttpHelper helper = new HttpHelper();
		 helper.addValue("appkey", appID);
		 helper.addValue("time", time);
		 String value = helper.addValue("uuid", uuid).toString();
		 StringBuffer postContent = helper.addValue(
							"sign",
							Encrypter.doMD5EncodeWithLowercase(Encrypter
									.doMD5EncodeWithLowercase(value
											+ "&encryptkey=" + encryptKey)
									+ time + appSecret));
		 HttpHelper.createHttpHelper().postContentFromUrl(
					Constants.url.HT_REWARDS, false, postContent.toString().getBytes(), new IHttpHelperListener() {
						@Override
						public void onSuccess(byte[] content) {
							Utils.log("GetRewardsSuccess"+HttpHelper.getStringFromBytes(content));
							JSONObject jsonObject = JSONParser.buildJSON(HttpHelper.getStringFromBytes(content));
							
							String errno = JSONParser.getValueFromJSONObject(jsonObject,"errno");
							// On success the "data" array is passed on as a JSON string.
							if(Constants.CORRECT_CODE.equals(errno)){
								callback.onSuccess(JSONParser.getJSONArrayFromJSONObject(jsonObject, "data").toString());
							}else{
								// Server errors pass the bare errmsg, without the brace wrapper
								// used elsewhere.
								callback.onFail(JSONParser.getValueFromJSONObject(jsonObject,"errmsg"));		
							}
							
						}

						@Override
						public void onFail(byte[] content) {
							Utils.log("GetRewardsFail"+HttpHelper.getStringFromBytes(content));
							// Network failure gives the network-error text followed by the raw
							// reply body.
							callback.onFail( activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_wifi_error"))+HttpHelper.getStringFromBytes(content));
						}
					});
	}
	
	/**
	 * Same request shape as galrovelGetRewards, sent to the task-list URL.
	 */
	private void galrovelGetTaskList(final Activity activity,final GalrovelSDKGetTaskCallback callback){
		 String appID = Utils.getMetaDataValueFromManifest(activity, GalrovelSDKInnerConfig.NAME_MANIFEST_APPID);
		 if (!Utils.isNotNull(appID)) {
			if(callback!=null)
				callback.onFail( "{error："+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_get_tasklist_faile1"))+"\"}");
			return;
		 }
					
		 String uuid = UUIDHandler.getUUID(activity);
		 if (!Utils.isNotNull(uuid)) {
				if(callback!=null)
					callback.onFail( "{error："+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_get_tasklist_faile2"))+"\"}");
				return;
		 }
					

		 String appSecret = Utils.getMetaDataValueFromManifest(activity,
				GalrovelSDKInnerConfig.NAME_MANIFEST_APPSECRET);
		 if (!Encrypter.isSecretValid(appSecret)) {
			callback.onFail( "{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_appsecret"))+"\"}");
			return;
		 }
			 
		 String encryptKey = Utils.getServerKey();
		 if (!Encrypter.isKeyValid(encryptKey)) {
			callback.onFail( "{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_appkey"))+"\"}");
			return;
		 }
		 long time = System.currentTimeMillis() / 1000;
		 time = (int) time;

		 HttpHelper helper = new HttpHelper();
		 helper.addValue("appkey", appID);
		 helper.addValue("time", time);
		 String value = helper.addValue("uuid", uuid).toString();
		 StringBuffer postContent = helper.addValue(
							"sign",
							Encrypter.doMD5EncodeWithLowercase(Encrypter
									.doMD5EncodeWithLowercase(value
											+ "&encryptkey=" + encryptKey)
									+ time + appSecret));
			 HttpHelper.createHttpHelper().postContentFromUrl(
						Constants.url.HT_TASKLIST, false, postContent.toString().getBytes(), new IHttpHelperListener() {
							@Override
							public void onSuccess(byte[] content) {
								Utils.log("GetTaskListSuccess "+ HttpHelper.getStringFromBytes(content));			
								JSONObject jsonObject = JSONParser.buildJSON(HttpHelper.getStringFromBytes(content));
														
								String errno = JSONParser.getValueFromJSONObject(jsonObject,"errno");
								if(Constants.CORRECT_CODE.equals(errno)){
										callback.onSuccess(JSONParser.getJSONArrayFromJSONObject(jsonObject, "data").toString());			
								}else{
									callback.onFail(JSONParser.getValueFromJSONObject(jsonObject,"errmsg"));		
								}
							}

							@Override
							public void onFail(byte[] content) {
								Utils.log("GetTaskListFail"+HttpHelper.getStringFromBytes(content));
								callback.onFail( activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_wifi_error"))+HttpHelper.getStringFromBytes(content));
							}
						});		
	}
	
	/**
	 * Same as galrovelGetRewards plus "eventid", which holds tasknode, placed before time so that
	 * it is signed.
	 */
	private void galrovelReportTasks(final Activity activity,String tasknode,final GalrovelSDKReportTasksCallback callback){
		 String appID = Utils.getMetaDataValueFromManifest(activity, GalrovelSDKInnerConfig.NAME_MANIFEST_APPID);
		 if (!Utils.isNotNull(appID)) {
			if(callback!=null)
				callback.onFail( "{error："+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_report_task_faile1"))+"\"}");
			return;
		 }
		
		 String uuid = UUIDHandler.getUUID(activity);
		 if (!Utils.isNotNull(uuid)) {
			 if(callback!=null)
				 callback.onFail( "{error："+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_report_task_faile2"))+"\"}");
				return;
		 }
	
		 String appSecret = Utils.getMetaDataValueFromManifest(activity,
				GalrovelSDKInnerConfig.NAME_MANIFEST_APPSECRET);
		 if (!Encrypter.isSecretValid(appSecret)) {
			 callback.onFail( "{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_appsecret"))+"\"}");
			return;
		 }
		 
		 String encryptKey = Utils.getServerKey();
		 if (!Encrypter.isKeyValid(encryptKey)) {
			 callback.onFail( "{error:"+"\""+activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_error_appkey"))+"\"}");
			return;
		 }
		 long time = System.currentTimeMillis() / 1000;
		 time = (int) time;

		 HttpHelper helper = new HttpHelper();
		 helper.addValue("appkey", appID);
		 helper.addValue("eventid", tasknode);
		 helper.addValue("time", time);
		 String value = helper.addValue("uuid", uuid).toString();
		 StringBuffer postContent = helper.addValue(
							"sign",
							Encrypter.doMD5EncodeWithLowercase(Encrypter
									.doMD5EncodeWithLowercase(value
											+ "&encryptkey=" + encryptKey)
									+ time + appSecret));
			 HttpHelper.createHttpHelper().postContentFromUrl(
					 Constants.url.HT_REPORT_TASK, false, postContent.toString().getBytes(), new IHttpHelperListener() {
						@Override
						public void onSuccess(byte[] content) {
							Utils.log("ReportTasksSuccess"+ HttpHelper.getStringFromBytes(content));			
							JSONObject jsonObject = JSONParser.buildJSON(HttpHelper.getStringFromBytes(content));
												
							String errno = JSONParser.getValueFromJSONObject(jsonObject,"errno");
							if(Constants.CORRECT_CODE.equals(errno)){
									// Success carries no data; only errno decides the result.
									callback.onSuccess();			
							}else{
								callback.onFail(JSONParser.getValueFromJSONObject(jsonObject,"errmsg"));		
							}
						}

						@Override
						public void onFail(byte[] content) {
							Utils.log("ReportTasksFail"+HttpHelper.getStringFromBytes(content));
							callback.onFail( activity.getString(IdentifierGetter.getStringIdentifier(activity, "galrovel_wifi_error"))+HttpHelper.getStringFromBytes(content));
						}
					});
	}
	
	//关闭窗口
	public void close() {
		// The static showType must name the dialog that was actually shown, which is why the show
		// methods update it whenever they swap layouts.
		if(showType.equals(GalrovelScreenOrientation.landscape)){
			dialog_landscape.dismiss();			
		}else{
			dialog.dismiss();
		}
		// Releasing here clears dialog, which lets the next onGalrovelHandle request a new ad.
		onGalrovelRelease(null, null);
	};
		
	
	/** Returns whether a dialog was shown. */
	private boolean draw(){

		// Needs all three bitmaps and a newly made AlertDialog. If a dialog already exists,
		// createDialog returns false and draw reports failure. A showType of neither landscape nor
		// portrait also returns false, after the dialog was created.
		if(bgImg!=null&&confirmImg!=null&&cancelImg!=null){
		    if(createDialog(activity)){
									
				if(showType!=null&&showType.equals(GalrovelScreenOrientation.landscape)){	//横屏				
					showLandscapeDialog(activity);
					return true;
				}else if(showType!=null&&showType.equals(GalrovelScreenOrientation.portrait)){  //竖屏
					showDialog(activity);
					return true;
				}  
	      }
		}
		return false;
	}
	
	
	
	/**
	 * Returns whether a new AlertDialog was made.
	 */
	private boolean createDialog(Activity activity) {
		// Makes a dialog only when none exists; a true result means this call owns the new dialog.
		boolean isCreated = false;
		if (dialog == null) {
			dialog = new AlertDialog.Builder(activity).create();
			// A tap outside does not dismiss it, but the back key still can, and onDismiss handles
			// that case.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(this);
			isCreated = true;
		}
		return isCreated;
	}
	//展示横屏广告界面
		private void showLandscapeDialog(Activity activity){
			// Measures the real screen; a portrait-shaped screen switches showType and uses the
			// portrait layout instead.
			DisplayMetrics dm =  new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeigh = dm.heightPixels;
			
			if(screenWidth<screenHeigh){
				showType=GalrovelScreenOrientation.portrait;
				showDialog(activity);
			}else{
				
				// Scale factor with 720 px width as the base: a 1440 px wide screen gives 2.0, so
				// the 40-unit margin becomes 80 px.
				double screenWidth_720 = screenWidth/720.0;   //以720为基准  参数全部乘 screenWidth_720
				// Used as the background's width-to-height ratio: width is height times this
				// value.
				double image_ratio = 1.6021505376344085 ;
				double screen_ratio = (double)screenWidth/screenHeigh;

				dialog_landscape = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "galrovel_push_dialogFull")); 
				dialog_landscape.setOnDismissListener(this);
					            
				View contentView = LayoutInflater.from(activity).inflate(IdentifierGetter.getLayoutIdentifier(activity, "galrovel_push_platform"), null);
	            bgImage = (ImageView) contentView.findViewById(IdentifierGetter.getIDIdentifier(activity, "galrovel_push_bg"));  
				RelativeLayout.LayoutParams bg_Params = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
				int image_height ; //背景图的高度
				// A screen wider than the image is bounded by height. For 1920x1080: scale 2.667,
				// margin 106.7, height 973, width 973.3 × 1.602 = 1559.
				if(screen_ratio>image_ratio){
					image_height = (int) (screenHeigh-40*screenWidth_720);
					bg_Params.height =(int) (screenHeigh-40*screenWidth_720);
					bg_Params.width = (int) ((screenHeigh-40*screenWidth_720)*image_ratio);					
				}else{
					// Otherwise the height is divided by the screen ratio. For 1280x800: ratio
					// 1.6, scale 1.778, 800 − 71.1 = 728.9, height 728.9 / 1.6 = 455, width 728.9
					// × 1.602 / 1.6 = 729.
					image_height = (int) ((screenHeigh-40*screenWidth_720)/screen_ratio);
					bg_Params.height = (int) ((screenHeigh-40*screenWidth_720)/screen_ratio);
					bg_Params.width = (int) ((screenHeigh-40*screenWidth_720)*(image_ratio/screen_ratio));
				}
				bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
				bgImage.setLayoutParams(bg_Params);
				bgImage.setImageBitmap(bgImg);
				bgImage.setOnClickListener(this);				
				
				confirm = (ImageView) contentView.findViewById(IdentifierGetter.getIDIdentifier(activity, "galrovel_push_ok") ); 
				RelativeLayout.LayoutParams confirm_Params = (RelativeLayout.LayoutParams) confirm.getLayoutParams();
				// Buttons are square at 10% of the image height, so 973 gives 97 px; the fallback
				// sets only the width.
				if(image_height!=0){
					confirm_Params.width = (int) (image_height*0.1);
					confirm_Params.height = (int) (image_height*0.1);
				}else{
					confirm_Params.width = (int) (40*screenWidth_720);		
				}
			    // The ok button is inset 10 base units from the right and bottom; the cancel
			    // button gets the same inset on the left and bottom.
			    confirm_Params.setMargins(0, 0, (int) (10*screenWidth_720), (int)(10*screenWidth_720));
				confirm.setLayoutParams(confirm_Params);
				confirm.setImageBitmap(confirmImg);
				confirm.setOnClickListener(this);
				
				cancel = (ImageView) contentView.findViewById(IdentifierGetter.getIDIdentifier(activity, "galrovel_push_cancel"));
				RelativeLayout.LayoutParams cancel_Params = (RelativeLayout.LayoutParams) cancel.getLayoutParams();
				if(image_height!=0){
					cancel_Params.width = (int) (image_height*0.1);
					cancel_Params.height = (int) (image_height*0.1);
				}else{
					cancel_Params.width = (int) (40*screenWidth_720);	
				}
				cancel_Params.setMargins((int)(10*screenWidth_720), 0, 0, (int)(10*screenWidth_720));
				cancel.setImageBitmap(cancelImg);
				cancel.setLayoutParams(cancel_Params);
				cancel.setOnClickListener(this);
				
				// Content is set before show so the dialog opens with the sized layout.
				dialog_landscape.setContentView(contentView);
				dialog_landscape.show();
				
			}
			
		}
		
	//展示聚合广告界面
	@SuppressWarnings("deprecation")
	public void showDialog(Activity activity) {
		
		// Requires dialog to be non-null, which createDialog ensures when called through draw; a
		// landscape-shaped screen switches showType and delegates.
		DisplayMetrics dm =  new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		
		if(screenWidth>screenHeigh){//判断屏幕是否横屏
			showType=GalrovelScreenOrientation.landscape;
			showLandscapeDialog(activity);			
		}else{
			// Shown first and then given its content, so the custom layout replaces the content
			// the AlertDialog builds when it is shown.
			dialog.show();
			
			// size holds the ad frame's width and height for the current showType; the frame is
			// centered in the dialog.
			float size[] = PhoneInfoUtils.getAdaptationSize(activity,showType);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)size[0], (int)size[1]);
			params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
					  		
			layout = new RelativeLayout(activity);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(rl);
			dialog.setContentView(layout, params);
			
			
			//背景图片
			bgImage = new ImageView(activity);
			bgImage.setClickable(true);
			bgImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
			bgImage.setImageBitmap(bgImg);
			bgImage.setOnClickListener(this);
			layout.addView(bgImage);

			// Buttons are square at 10% of the frame width. A width of 600 gives 60 px buttons and
			// 30 px horizontal padding; the vertical padding is 2% of the height.
			float buttonH=size[0]*0.1f;
  		    float buttonV=buttonH;
			float paddingH=size[0]*0.05f;   //水平方向与边缘间距
			float paddingV=size[1]*0.02f;   //竖直方向与边缘间距

			
			//确认按钮
			confirm = new ImageView(activity);  
			layout.setClickable(true);
			RelativeLayout.LayoutParams confirm_rl = new RelativeLayout.LayoutParams((int)buttonH, (int)buttonV); 
			// The padding values pass through PhoneInfoUtils.px2dip before they are used as
			// margins.
			confirm_rl.rightMargin = PhoneInfoUtils.px2dip(activity, paddingH);
			confirm_rl.bottomMargin = PhoneInfoUtils.px2dip(activity, paddingV);
			confirm_rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			confirm_rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			confirm.setLayoutParams(confirm_rl);

			confirm.setScaleType(ImageView.ScaleType.FIT_XY);
			confirm.setImageBitmap(confirmImg);
			confirm.setOnClickListener(this);
			layout.addView(confirm);
			
			//取消按钮
			cancel = new ImageView(activity);
			layout.setClickable(true);		
			RelativeLayout.LayoutParams cancel_rl = new RelativeLayout.LayoutParams((int)buttonH, (int)buttonV); 
			cancel_rl.leftMargin = PhoneInfoUtils.px2dip(activity, paddingH);
			cancel_rl.bottomMargin = PhoneInfoUtils.px2dip(activity, paddingV);
			cancel_rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			cancel_rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			cancel.setLayoutParams(cancel_rl);

			cancel.setScaleType(ImageView.ScaleType.FIT_XY);
			cancel.setImageBitmap(cancelImg);
			cancel.setOnClickListener(this);
			layout.addView(cancel);

		}
	}

	
	/**
	 * Adds nothing to the base class.
	 */
	@Override
	public void onGalrovelCreate(Activity activity,AGalrovelSDKActionCallback callback) {
		super.onGalrovelCreate(activity,callback);
	}

	/**
	 * showcallback is replaced even when a dialog already exists, so a blocked call still moves
	 * later click and close events to the new callback.
	 */
	@Override
	public void onGalrovelHandle(Activity activity,String showType,IGalrovelSDKCallback callback) {
		
		/** 弹窗前的检测 */
		
		showcallback=callback;
		// While dialog is non-null, no request is sent, so only one ad is shown at a time until
		// release.
		if (dialog == null) {
			Log.e("------11111", "----------111");
			// Every branch leaves this.activity equal to the argument.
			if(this.activity !=null){	
				Log.e("------222222", "----------22222");
				if(this.activity!=activity){
					this.activity=activity;					
				}
			}else{
				Log.e("------33333", "----------33333");
				this.activity=activity;
			}
			requestForAdvList(showType,callback);		
		}		

	}

	/**
	 * Deletes only the direct children; File.delete fails on a subdirectory that is not empty, and
	 * its result is ignored.
	 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}   
	
	/**
	 * 
	 * @Title: onGalrovelRelease
	 * @Description:释放广告展示相关的资源
	 * @see com.galrovel.android.sdk.zplayht.base.GalrovelSDKBaseAction#onGalrovelRelease(android.app.Activity, com.galrovel.android.sdk.zplayht.protocol.AGalrovelSDKActionCallback)
	 */
	@Override
	public void onGalrovelRelease(Activity activity,AGalrovelSDKActionCallback callback) {		
		// Clears the ad state so the next onGalrovelHandle can request again; resourceType,
		// showcallback, activity and dialog_landscape are kept.
		super.onGalrovelRelease(activity,callback);
		/** 回收成员变量 */
		dialog=null;
		layout=null;
			
		advProductID=null;	
		curAppID=null;
		link=null;
		bgImgURL=null;
		confirmImgURL=null;
		cancelImgURL=null;
		bgImg=null;
	    confirmImg=null;
	    cancelImg=null;

	}
	
	@Override
	public void onGalrovelRewards(Activity activity, GalrovelSDKRewardsCallback callback){
		
		// Same activity update as onGalrovelHandle; the request itself uses the argument.
		if(this.activity !=null){			
			if(this.activity!=activity){
				this.activity=activity;
			}
		}else{			
			this.activity=activity;			
		}
		galrovelGetRewards(activity, callback);
	};	
	
	
	@Override
	public void onGalrovelGetTaskList(final Activity activity,final GalrovelSDKGetTaskCallback callback){
		if(this.activity !=null){			
			if(this.activity!=activity){
				this.activity=activity;
			}
		}else{			
			this.activity=activity;			
		}
		galrovelGetTaskList(activity,callback);
	};
	
	
	
	@Override
	public void onGalrovelReportTask(final Activity activity,final String tasknode,final GalrovelSDKReportTasksCallback callback){
		if(this.activity !=null){			
			if(this.activity!=activity){
				this.activity=activity;
			}
		}else{			
			this.activity=activity;			
		}
		galrovelReportTasks(activity, tasknode, callback);		
		
	};

	@Override
	public void onClick(View v) {
		
		// Views are matched by identity against the ones from the latest show. The background and
		// ok report "ok", open the link and close; the onShowClose tag tells the two apart.
		if (v == bgImage) {			
			Utils.log("点击图片");
			if (showcallback != null)
				showcallback.onShowClose("bg");
			// Reported before close, because close releases curAppID, which the report sends as
			// "push".
			galrovelReportedClick("ok");
			download();
			close();

		} else if (v == confirm) {
			if (showcallback != null)
				showcallback.onShowClose("ok");
			galrovelReportedClick("ok");
			download();
			close();
		} else if (v == cancel) {
			// 如果是隐藏
			if (showcallback != null)
				showcallback.onShowClose("cancel");
			// Cancel reports and closes without opening the link.
			galrovelReportedClick("cancel");
           
			close();
		}
		
	}

	/**
	 * 广告界面消失的回调
	 */
	@Override
	public void onDismiss(DialogInterface arg0) {
		// Detaches the views so the bitmaps are not held by the dismissed dialog.
		if (layout != null) {
			// Set only by the portrait layout; the landscape views are not detached here.
			layout.removeAllViews();
			layout = null;
		}
		// Dismissed by the back key rather than close(): release, so the next handle requests an ad.
		if (dialog != null && (arg0 == dialog || arg0 == dialog_landscape)) {
			onGalrovelRelease(null, null);
		}
	}

}
