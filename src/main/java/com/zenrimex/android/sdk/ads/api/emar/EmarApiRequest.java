/*
 * Builds signed HTTP requests for one ad network: fetching an ad, reporting exposure and click
 * events, and firing plain tracking URLs. requestAd pairs each name in a name array with the value
 * at the same index and sends the result through HttpTask. It reduces the first ad in the reply to
 * a small JSON string with html, adid and tracker fields, which it hands to the
 * ApiRequestCallback. The task field holds only the current ad request, so requestAd and
 * cancelRequest share it. Report and tracking calls use their own local tasks and ignore the
 * replies.
 */
package com.zenrimex.android.sdk.ads.api.emar;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenrimex.android.sdk.ads.callback.ApiRequestCallback;
import com.zenrimex.android.sdk.ads.helper.CommonUtils;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerType;
import com.galrovel.android.sdk.utils.codec.CodecUtils;
import com.galrovel.android.sdk.utils.io.GalrovelDebug;
import com.galrovel.android.sdk.utils.net.HttpCallback;
import com.galrovel.android.sdk.utils.net.HttpTask;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EmarApiRequest {
	
	private Context context;
	private HttpTask task;
	private ApiRequestCallback callback;
	private LayerType layerType;
	/**
	 * Names are matched to values by position in requestAd, so this array and the values array
	 * there must keep the same 22 entries in the same order. Moving one entry without the other
	 * sends values under the wrong keys.
	 */
	private final String[] adPushParamNames = {"pubAppid", "eventime", "sign", "source",
			"channel", "pageNo", "pageSize", "client_ip", "mac","os", "imei", "sw", "sh", 
			"aw", "ah", "telModel", "operator", "androidId", "brand", "imsi", "page_type", "ua"};
	
	/**
	 * Paired by position with buildReportParams, whose 16 values follow this exact order. The
	 * order differs from the ad request array: imei comes before sw, and mac comes after sh.
	 */
	private final String[] reportParamNames = {"appid", "adid", "eventime", "sign", "source", 
			"channel", "client_ip", "imei", "sw", "sh", "mac", "os", "telModel", "operator", "brand", "page_type"};
	
	EmarApiRequest(Context context,ApiRequestCallback callback, LayerType layerType) {
		this.context = context;
		this.callback = callback;
		this.layerType = layerType;
	}
	
	/**
	 * ad request
	 * @param appid
	 * @param appkey
	 * @param channel
	 * @param reqIp
	 * @param width
	 * @param height
	 */
	final void requestAd(String appid, String appkey, String channel, String reqIp, String width, String height) {
		// Cancelling the previous task means only the newest ad request can reach the callback.
		if(task != null){
			task.cancel(true);
		}
		// Seconds since the epoch; the same string feeds both eventime and the sign, so the two
		// agree.
		long timestamp = System.currentTimeMillis() / 1000;
		String method = "http://open.yijifen.com/common/adsPushWall.do";
		int[] screenSize = CommonUtils.getScreenSize(context);
		// pageNo and pageSize are both fixed at one, and the reply is read only for its first ad.
		String[] paramValues = {appid, String.valueOf(timestamp), generateSign(appkey, String.valueOf(timestamp)),
				"opndevl", channel, "1", "1", reqIp, formatMacAddress(CommonUtils.getMacAddress(context)), "android",
				CommonUtils.getImei(context), String.valueOf(screenSize[0]), String.valueOf(screenSize[1]), 
				width, height, CommonUtils.isTablet(context) ? "ipad" : "phone",
				getOperatorName(), CommonUtils.getAndroidId(context), getBrandTag(), CommonUtils.getImsi(context),
				getLayerTypeCode(), CodecUtils.encodeBytes(CommonUtils.getUserAgent(context).getBytes())};
		
		Map<String, Object> requestMap = CommonUtils.buildRequestMap(method, adPushParamNames, paramValues);
		task = new HttpTask(context, new HttpCallback() {
			
			@Override
			public void onResponse(String responseJson, String error) {
				if(CommonUtils.isNotEmpty(responseJson)){
					try {
						JSONObject json = new JSONObject(responseJson);
						// A reply that is not status ok, lacks data or has an empty adList skips
						// every branch below and ends at ERROR_INTERNAL after the try block.
						if(CommonUtils.optString(json, "status", "").equals("ok")){
							JSONObject dataObj = CommonUtils.optJSONObject(json, "data");
							if(dataObj != null){
								JSONArray adArray = CommonUtils.optJSONArray(dataObj, "adList");
								if(adArray != null &&  adArray.length() > 0){
									JSONObject adObj = adArray.getJSONObject(0);
									if(adObj != null){
										String adid = CommonUtils.optString(adObj, "id", "");
										int resType = CommonUtils.optInt(adObj, "resType", -1);
										// resType 0 is an image ad, wrapped here in a minimal HTML
										// page; resType 3 carries ready HTML; any other value is
										// reported as no fill.
										if(resType == 0){
											String adImage = CommonUtils.optString(adObj, "adimage_url", "");
											String url = "";
											int type = CommonUtils.optInt(adObj, "ad_type", -1);
											// The tap target depends on ad_type: 1 uses ad_url, 2
											// and 3 use resourceUrl. Any other value ends the
											// request as no fill before any HTML is built.
											if(type == 1){
												url = CommonUtils.optString(adObj, "ad_url", "");
											}else if(type == 2 || type == 3){
												url = CommonUtils.optString(adObj,"resourceUrl", "");
											}else {
												notifyCallback(null, LayerErrorCode.ERROR_NO_FILL);
												return;
											}
											JSONObject nurlJsonObj = CommonUtils.optJSONObject(adObj, "nurl");
											JSONArray curlJsonArray = CommonUtils.optJSONArray(adObj, "curl");
											JSONObject tmpJsonObject = new JSONObject();
											StringBuilder builder = new StringBuilder("");
											// With an empty image URL nothing is appended, so html
											// becomes an empty string, which the adapters treat as
											// no fill. Both URLs are HTML-escaped before they go
											// into attributes.
											if(adImage != null && adImage.length() > 0){
												builder.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no,telephone=no\"/><meta name=\"format-detection\" content=\"telephone=no\"/><title></title><link rel=\"stylesheet\" type=\"text/css\" href=\"http://adservice.example//static/css/plaque.css\"/></head>");
												builder.append(String.format("<body><div class=\"main_bg\"><a href=\"%s\">", TextUtils.htmlEncode(url)));
												builder.append(String.format("<img class=\"bgImg\"  src=\"%s\"/></a></div>", TextUtils.htmlEncode(adImage)));

												builder.append("<script>function show(){var img_box = document.createElement('div');img_box.style.display='none';img_box.innerHTML=\"");
												builder.append("\";document.body.insertBefore(img_box);}</script>");
												
												builder.append("</div></body></html>");
											}
											// These keys match what the adapters' parseResponse
											// reads: curl becomes clkTracker and nurl becomes
											// expTracker, and either may be null when absent.
											tmpJsonObject.put("html", builder.toString());
											tmpJsonObject.put("adid", adid);
											tmpJsonObject.put("clkTracker", curlJsonArray);
											tmpJsonObject.put("expTracker", nurlJsonObj);
											
											notifyCallback(tmpJsonObject.toString(), LayerErrorCode.CODE_SUCCESS);
											return;
										}else if(resType == 3){//html content
											// This path carries no tracker fields, so only the
											// adid-based exposure and click reports follow for
											// such an ad.
											String adHtmlContent = CommonUtils.optString(adObj, "html_content", "");
											JSONObject tmpJsonObject = new JSONObject();
											tmpJsonObject.put("html", adHtmlContent);
											tmpJsonObject.put("adid", adid);
											notifyCallback(tmpJsonObject.toString(), LayerErrorCode.CODE_SUCCESS);
											return;
										}else {//unsupported resType
											notifyCallback(null, LayerErrorCode.ERROR_NO_FILL);
											return;
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						GalrovelDebug.printStackTrace(e);
					}
					// Reached after a JSON parse error or when the reply lacks the expected
					// structure. The early returns above keep success and no-fill results from
					// also landing here.
					notifyCallback(null, LayerErrorCode.ERROR_INTERNAL);
				}else {
					notifyCallback(null, LayerErrorCode.ERROR_INTERNAL);
				}
			}
		}, false , false);
		task.start(new Map[]{requestMap});
	}

	/**
	 * Cancels the ad request in flight; its callback is not called.
	 */
	final void cancelRequest() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
	}
	
	/**
	 * The result is dropped when no callback was given.
	 */
	private void notifyCallback(String response, LayerErrorCode error){
		if(this.callback != null){
			this.callback.onResult(response, error);
		}
	}
	
	/**
	 * The sign is the encoded concatenation of appkey, the timestamp string and a fixed suffix.
	 * The caller must pass the same timestamp string it sends as eventime.
	 */
	private static String generateSign(String appkey, String timestamp){
		StringBuffer buffer = new StringBuffer();
		buffer.append(appkey).append(timestamp).append("YOUR_SIGN_SECRET");
		return CodecUtils.encodeString(String.valueOf(buffer));
	}

	@SuppressWarnings("unchecked")
	final void reportEvent(String reportEvent,
			final String appid, final String adId,
			final String appkey, final String reqIp, final String channel) {
		GalrovelDebug.D("EmarApiRequest", "report event " + reportEvent);
		// Only the exact names exposure and click choose an endpoint. Any other name leaves
		// requestMap null, so the task is built but never started.
		Map<String, Object> requestMap = null;
		if(reportEvent.equals("exposure")){
			String method = "http://open.yijifen.com/common/sendPv.do";
			requestMap = CommonUtils.buildRequestMap(method, reportParamNames, buildReportParams(appid, adId, appkey, channel, reqIp));
		}
		if(reportEvent.equals("click")){
			String method = "http://open.yijifen.com/common/sendClick.do";
			requestMap = CommonUtils.buildRequestMap(method, reportParamNames, buildReportParams(appid, adId, appkey, channel, reqIp));
		}
		// The reply is ignored and the task is local, so cancelRequest cannot stop a report once
		// it is started.
		HttpTask task = new HttpTask(context, new HttpCallback() {
			@Override
			public void onResponse(String responseJson, String error) {
			}
		}, false, false);
		if (requestMap != null) {
			task.start(new Map[] { requestMap });
		}
	}

	private String[] buildReportParams(final String appid, final String adId,
			final String appkey, final String channel, final String reqIp) {
		
		//appid, adid, eventime, sign, source, channel, client_ip, imei,
		//sw, sh, mac, os, telModel, operator, brand, page_type
		long timestamp = System.currentTimeMillis() / 1000;
		// Each report gets a fresh timestamp and its own sign at the moment it is built.
		int[] screenSize = CommonUtils.getScreenSize(context);
		String[] paramValues = {appid, adId, String.valueOf(timestamp), generateSign(appkey, String.valueOf(timestamp)),
				"opndevl", channel, reqIp, CommonUtils.getImei(context), String.valueOf(screenSize[0]), 
				String.valueOf(screenSize[1]), formatMacAddress(CommonUtils.getMacAddress(context)), "android",
				CommonUtils.isTablet(context) ? "ipad" : "phone",
				getOperatorName(), getBrandTag(), getLayerTypeCode()};
		return paramValues;
	}
	
	/**
	 * Sending tracking
	 * @param url
	 */
	final void sendTrackingUrl(String url) {
		// Fire-and-forget request to a tracker URL: no extra parameters are passed and the reply
		// is dropped.
		HttpTask task = new HttpTask(context, new HttpCallback() {
			@Override
			public void onResponse(String responseJson, String error) {
			}
		}, false, false);
		Map<String, Object> requestMap = CommonUtils.buildUrlRequestMap(url, null);
		task.start(new Map[]{requestMap});
	}

	/**
	 * Removes colons and converts to upper case
	 * @param macAddress
	 * @return
	 */
	private static String formatMacAddress(String macAddress){
		// For example, aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF; a null or empty address gives an
		// empty string.
		return CommonUtils.isNotEmpty(macAddress) ? macAddress.replace(":", "").toUpperCase()
				: "";
	}

	private String getOperatorName() {
		String operatorName = "";
		// Operator tags 1, 2 and 3 map to fixed operator names; any other tag yields an empty
		// string.
		int operatorTag = CommonUtils.getOperatorType(context);
		if (operatorTag == 1) {
			operatorName = "China Mobile";
		} else if (operatorTag == 2) {
			operatorName = "China Unicom";
		} else if (operatorTag == 3) {
			operatorName = "China Telecom";
		}
		return operatorName;
	}

	private static String getBrandTag() {
		String brandTag = "other";
		String buildBrand = Build.BRAND;
		// Exact comparison against two spellings of one brand. Any other casing, such as only the
		// first letter capitalized, becomes other.
		if (buildBrand.equals("samsung") || buildBrand.equals("SAMSUNG")) {
			brandTag = "samsung";
		}
		return brandTag;
	}
	
	/**
	 * banner type is fixed to 4
	 */
	private String getLayerTypeCode(){
		// Every layer type that is not a banner, interstitials included, is sent as 5.
		return this.layerType == LayerType.TYPE_BANNER ? "4" : "5";
	}
	
}
