/*
 * Shows this network's interstitial ads in a web view and reports their exposures and clicks,
 * using a fixed 500x560 request size. init builds one EmarApiRequest whose callback parses the
 * reply into HTML, an ad id and tracker lists, then sizes and loads the web view or fails the
 * layer. Loading only marks the layer prepared; the exposure report and the Handler chain that
 * fires timed exposure trackers start when the ad is shown. On destroy, both kinds of pending
 * tracker message are removed and the ad request is cancelled.
 */
package com.zenrimex.android.sdk.ads.api.emar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.zenrimex.android.sdk.ads.beans.YumiProviderBean;
import com.zenrimex.android.sdk.ads.callback.ApiRequestCallback;
import com.zenrimex.android.sdk.ads.helper.CommonUtils;
import com.zenrimex.android.sdk.ads.layer.web.YumiWebInterstitialLayer;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerType;
import com.galrovel.android.sdk.utils.io.GalrovelDebug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Emar interstitial
 */
public class EmarInterstitialAdapter extends YumiWebInterstitialLayer {

	private EmarApiRequest apiRequest;
		
	private String appId;
	private String appKey;
	private String reqIp;
	private String channelId;
	/**
	 * calculateRequestSize leaves these untouched, so every request asks for 500x560 and the web
	 * view is sized to the same values.
	 */
	private int requestWidth = 500;
	private int requestHeight = 560;

	private String adId = "";
	private List<TimedTracker> expTrackers = new LinkedList<TimedTracker>();
	private List<String> clickTrackers = new ArrayList<String>();
	
	private Handler messageHandler;
	private final static int EMAR_INTERSTITIAL_EXPOSURE = 1;
	private final static int EMAR_INTERSTITIAL_EXPOSURE_TIMED = 2;
	
	protected EmarInterstitialAdapter(Activity context,
			YumiProviderBean yumiProviderBean) {
		super(context, yumiProviderBean);
		// EXPOSURE waits the head tracker's delay before posting TIMED, which fires that tracker's
		// URLs, drops it and posts EXPOSURE for the next. The delays are therefore cumulative:
		// keys 1000 then 3700 fire at 1 s and 4.7 s after showing.
		messageHandler = new Handler(){
			public final void handleMessage(Message msg) {
				if(msg.what == EMAR_INTERSTITIAL_EXPOSURE){
					if(CommonUtils.hasElements(expTrackers)){
						TimedTracker tracker = expTrackers.get(0);
						if(tracker != null){
							sendEmptyMessageDelayed(EMAR_INTERSTITIAL_EXPOSURE_TIMED, tracker.getDelay());
						}
					}
				}
				if(msg.what == EMAR_INTERSTITIAL_EXPOSURE_TIMED){
					if(CommonUtils.hasElements(expTrackers)){
						TimedTracker tracker = expTrackers.get(0);
						if(tracker != null){
							if(tracker.getUrls() != null){
								for (String url : tracker.getUrls()) {
									if (apiRequest != null) {
										apiRequest.sendTrackingUrl(url);
									}
								}
							}
							// The chain ends once the list is empty, since EXPOSURE then schedules
							// nothing.
							expTrackers.remove(0);
							sendEmptyMessage(EMAR_INTERSTITIAL_EXPOSURE);
						}
					}
				}
			}
		};
	}

	@Override
	public void onActivityPause() {
	}

	@Override
	public void onActivityResume() {
		closeOnResume();
	}

	@Override
	public boolean onActivityBackPressed() {
		return false;
	}

	@Override
	protected void onPreparedWebInterstitial() {
		calculateRequestSize();
		GalrovelDebug.D("EmarInterstitialAdapter", "emar request new interstitial");
		if (apiRequest != null) {
			apiRequest.requestAd(appId, appKey, channelId, reqIp, 
					String.valueOf(requestWidth), String.valueOf(requestHeight));
		}
	}
	
	@Override
	protected void webLayerClickedAndRequestBrowser(String url) {
		GalrovelDebug.D("EmarInterstitialAdapter", "emar interstitial clicked");
		requestSystemBrowser(url);
		// The click report and all click trackers fire again on every click.
		if (apiRequest != null) {
			if(CommonUtils.isNotEmpty(this.adId)){
				apiRequest.reportEvent("click", appId, adId, appKey, reqIp, channelId);
			}
			if(CommonUtils.hasElements(clickTrackers)){
				for (String url2 : clickTrackers) {
					apiRequest.sendTrackingUrl(url2);
				}
			}
		}
		layerClicked(upPoint[0], upPoint[1]);
	}

	@Override
	protected void webLayerPrepared(WebView view) {
		// Only readiness is signalled here; no exposure is counted until webLayerOnShow.
		layerPrepared();
	}
	
	@Override
	protected void webLayerOnShow() {
		// The exposure is reported when the interstitial is shown, not when it is loaded.
		if (apiRequest != null) {
			if(CommonUtils.isNotEmpty(this.adId)){
				apiRequest.reportEvent("exposure", appId, adId, appKey, reqIp, channelId);
			}
			// The trackers were queued by parseResponse when the ad loaded; showing starts the
			// timed chain from the first one.
			if(CommonUtils.hasElements(this.expTrackers)){
				messageHandler.sendEmptyMessage(EMAR_INTERSTITIAL_EXPOSURE);
			}
		}
		layerExposure();
	}
	
	@Override
	protected void calculateRequestSize() {

	}

	@Override
	protected void webLayerDismiss() {
		layerClosed();
	}

	@Override
	protected void init() {
		GalrovelDebug.D("EmarInterstitialAdapter","appid : " + getProvider().getKey1());
		GalrovelDebug.D("EmarInterstitialAdapter", "appKey set : " + (getProvider().getKey2() != null));
		this.appId = getProvider().getKey1();
		this.appKey = getProvider().getKey2();
		this.channelId = getProvider().getGlobal().getChannelID();
		this.reqIp = getProvider().getGlobal().getReqIP();
		// Created once; later calls to init reuse the same request and callback.
		if (apiRequest == null) {
			apiRequest = new EmarApiRequest(getContext(), new ApiRequestCallback() {
				@Override
				public void onResult(String adObj, LayerErrorCode error) {
					// A null reply carries the request's error code. An empty html field, as from
					// an image ad with no image URL, becomes no fill after its trackers are
					// cleared.
					if (CommonUtils.isNotEmpty(adObj)) {
						String adHtmlContent = parseResponse(adObj);
						if (CommonUtils.isNotEmpty(adHtmlContent)) {
							calculateWebSize(requestWidth, requestHeight);
							createWebview(null);
							loadData(adHtmlContent);
						} else {
							clearTrackers();
							layerPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
						}
					} else {
						layerPreparedFailed(error);
					}
				}
			}, LayerType.TYPE_INTERSTITIAL);
		}
	}
	
	@Override
	protected void callOnActivityDestroy() {
		// Removing both message kinds stops the tracker chain, so no exposure URL fires after
		// destroy; only then is the ad request cancelled.
		cancelMessage(EMAR_INTERSTITIAL_EXPOSURE);
		cancelMessage(EMAR_INTERSTITIAL_EXPOSURE_TIMED);
		if (apiRequest != null) {
			apiRequest.cancelRequest();
		}
	}
	
	private void cancelMessage(int msg){
		// Removal is skipped when the handler was never made or no message of that kind is queued.
		if(messageHandler != null && messageHandler.hasMessages(msg)){
			messageHandler.removeMessages(msg);
		}
	}

	/**
	 * {"html": "",
     *  "adid": "",
	 *  "expTracker":{"3700" : ["URL1","URL2"],
	 *  "1000" : ["URL1","URL2","URL3"]
	 *  },
     *  "clkTracker" : ["URL1","URL2","URL3","URL4"]
     *  }
	 * @param responseString
	 */
	private String parseResponse(String responseString) {
		String adContent = null;
		try {
			JSONObject json = new JSONObject(responseString);
			adContent = CommonUtils.optString(json, "html", "");
			// adId and both tracker lists are replaced for each new reply. A malformed reply
			// returns null, which the callback treats as no fill.
			this.adId = CommonUtils.optString(json, "adid", "");
			clearTrackers();
			parseClickTrackers(json);
			parseExpTrackers(json);
		} catch (JSONException e) {
			adContent = null;
		}
		return adContent;
	}
	
	private void parseExpTrackers(JSONObject json) throws JSONException {
		JSONObject jsonObject = CommonUtils.optJSONObject(json, "expTracker");
		if (jsonObject != null) {
			@SuppressWarnings("unchecked")
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				TimedTracker timedTracker = new TimedTracker();
				String delay = iterator.next();
				// Each key is a delay in milliseconds for sendEmptyMessageDelayed. A key with a
				// missing or empty array still queues a tracker, so it only lengthens the chain.
				int intDelay = Integer.parseInt(delay);
				timedTracker.setDelay(intDelay);
				JSONArray jsonArray = CommonUtils.optJSONArray(jsonObject, delay);
				if (jsonArray != null && jsonArray.length() > 0) {
					String[] strings = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						strings[i] = jsonArray.getString(i);
					}
					timedTracker.setUrls(strings);
				}
				expTrackers.add(timedTracker);
			}
		}
	}
	
	private void parseClickTrackers(JSONObject json) throws JSONException {
		JSONArray jsonArray = CommonUtils.optJSONArray(json, "clkTracker");
		if(jsonArray != null && jsonArray.length() > 0){
			for (int i = 0; i < jsonArray.length(); i++) {
				// URLs are appended in reply order; the clearTrackers call in parseResponse keeps
				// lists from earlier ads out.
				clickTrackers.add(jsonArray.getString(i));
			}
		}
	}
	
	private void clearTrackers() {
		if (this.expTrackers != null) {
			this.expTrackers.clear();
		}
		if (this.clickTrackers != null) {
			this.clickTrackers.clear();
		}
	}

}
