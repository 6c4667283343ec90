/*
 * Lets Unity scripts show banner, interstitial and rewarded media ads, and reports each ad event
 * back to Unity. The static entry points take the host activity, post their work to the UI thread,
 * and there build an ad object and a listener. The listener forwards every callback through
 * UnityPlayer.UnitySendMessage to the game object named by unityCallbackName, using the event name
 * as the method and an error text, a count or an empty string as the message. The ad objects sit
 * in static fields that both the static methods and the activity's lifecycle overrides read.
 * Request and show calls do nothing until the matching init has set the field.
 */
package com.galrovel.adsyumi.unity.demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zenrimex.android.sdk.ads.publish.YumiBanner;
import com.zenrimex.android.sdk.ads.publish.YumiInterstitial;
import com.zenrimex.android.sdk.ads.publish.YumiMedia;
import com.zenrimex.android.sdk.ads.publish.enumbean.AdSize;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiBannerListener;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiInterstititalListener;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiMediaListener;

/**
 * Hosts the Unity player and, through its lifecycle overrides, passes resume, pause, destroy and
 * back events to whichever ad objects exist.
 */
public class AdsPluginActivity extends UnityPlayerActivity {

	private static final String mTag = "UnityAd";
	private TextView text;
	/**
	 * Static so the static methods called from Unity, which have no instance, can reach it;
	 * onDestroy sets it back to null.
	 */
	static YumiBanner      banner;//申请的banner广告
	/**
	 * The layout added to the window for the current banner; it is kept so the next addBannerAd
	 * can take it out again.
	 */
	static FrameLayout     bannerContainer;
	
	static YumiMedia  media; //申请激励式广告，需要悠米提供接入id
	static IYumiMediaListener mediaListener;
	
	static YumiInterstitial            interstitial; //申请插屏式广告，需要悠米提供接入id
	static IYumiInterstititalListener  interstitialListener;

	
	/**
	 * Replaced on each addBannerAd call, so events always go to the callback name passed in the
	 * latest call.
	 */
	static IYumiBannerListener    bannerListener;
	
	
		
	/**
	 * 添加banner广告
	 * 
	 * @param mContext
	 */
	public static void addBannerAd(final Context mContext, final String adId,final String channelStr,final String versionStr,final String unityCallbackName) {
		Log.e("-------", "-------addbannerad");
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				// Sizes are in dip, scaled by screen density, e.g. density 2.0 gives 640 by 100
				// pixels for a phone and 1456 by 180 pixels for a tablet.
				int width = dip2px(mContext, 320);
				int height = dip2px(mContext, 50);

				Log.e("-------", "-------addbannerad");
				FrameLayout galrovelView = new FrameLayout(mContext);
				galrovelView.setBackgroundColor(Color.YELLOW);
				// The context must really be an Activity; the cast throws ClassCastException
				// otherwise, as in every method here that casts it.
				if (isTablet((Activity)mContext)) {
					width = dip2px(mContext, 728);
					height = dip2px(mContext, 90);
				}
				FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(width, height);// 设置banner的width 和
																							// height
				lps.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				
				
				// Each callback logs, then forwards to Unity; the handler on the Unity side must
				// have a method with the same name as the event.
				bannerListener = new IYumiBannerListener() {
					
					@Override
					public void onBannerPreparedFailed(LayerErrorCode errorCode) {
						Log.e("mikoto", "on banner prepared failed "+ errorCode);
						// Unity messages carry only a string, so the error is sent as its message
						// text.
						UnityPlayer.UnitySendMessage(unityCallbackName, "onBannerPreparedFailed", errorCode.getMsg());
					}
					
					@Override
					public void onBannerPrepared() {
						Log.e("mikoto", "on banner prepared");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onBannerPrepared", "");	
					}
					
					@Override
					public void onBannerExposure() {
						Log.e("mikoto", "on banner exposure");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onBannerExposure", "");
						
					}
					
					@Override
					public void onBannerClosed() {
						Log.e("mikoto", "on banner close ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onBannerClosed", "");
					}
					
					@Override
					public void onBannerClicked() {
						Log.e("mikoto", "on banner clicked ");		
						UnityPlayer.UnitySendMessage(unityCallbackName, "onBannerClicked", "");
					}
				};
				
				// A banner added before is destroyed and its container taken out of the window.
				if (banner != null) {
					banner.onDestroy();
					((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
				}
				// The new banner is built only after the old one is gone, so at most one banner
				// and one container are on screen.
				banner = new YumiBanner((Activity)mContext,adId); //创建YumiBanner对象
				banner.setBannerContainer(galrovelView, AdSize.BANNER_SIZE_AUTO);//如果大小要自适应，那么AdSize请选择BANNER_SIZE_AUTO,否则可以根据自己需求进行调整AdSize
				
				//注意：关于渠道问题  ，如果想统计同一个App在不同的渠道数据情况下，那么在这个位置就不要设置defaultChannle
				banner.setChannelID(channelStr);
				banner.setVersionName(versionStr);
				banner.setBannerEventListener(bannerListener);
				// The banner is requested as soon as it is set up; there is no separate request
				// method for banners.
				banner.requestYumiBanner();
				
				((Activity) mContext).getWindow().addContentView(galrovelView, lps);// 广告添加到屏幕底部居中
				// Set after each new banner, so whenever banner is non-null this field holds its
				// container in the window.
				bannerContainer = galrovelView;

			}
		});
	}

	/**
	 * 关闭banner
	 * 
	 * @param mContext
	 */
	public static void dismissBanner(final Context mContext) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				// Does nothing when addBannerAd has not run yet or the activity was destroyed.
				if (banner != null) {
					banner.dismissBanner();
				}
			}
		});
	}
	

	
	/**
	 * Runs on the UI thread like the other entry points, so Unity may call it from any thread.
	 */
	public static void resumeBanner(Context mContext){
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				if (banner!=null) {
					banner.resumeBanner();
				}
			}
		});
	}


	/**
	 * Only builds and configures the interstitial; nothing is requested until requestInterstitial
	 * runs.
	 */
	public static void initInterstitialAd(final Context mContext,final String adId,final String channelStr,final String versionStr,final String unityCallbackName) {
		Log.e("-------", "-------initInterstitialAd");
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				interstitialListener = new IYumiInterstititalListener() {
					

					@Override
					public void onInterstitialPreparedFailed(LayerErrorCode error) {
						Log.e("mikoto", "on interstitial prepared failed "+ error);
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialPreparedFailed", error.getMsg());
					}
					
					@Override
					public void onInterstitialPrepared() {
						Log.e("mikoto", "on interstitial prepared ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialPrepared", "");
						
						
					}
					
					@Override
					public void onInterstitialExposure() {
						Log.e("mikoto", "on interstitial exposure ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialExposure", "");
						
					}
					
					@Override
					public void onInterstitialClosed() {
						Log.e("mikoto", "on interstitial closed  ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialClosed", "");
						
					}
					
					@Override
					public void onInterstitialClicked() {
						Log.e("mikoto", "on interstitial clicked ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialClicked", "");
					}
				};
								
				
				// A second call replaces the earlier interstitial without destroying it, unlike
				// addBannerAd.
				interstitial = new YumiInterstitial((Activity)mContext,adId);
				interstitial.setChannelID(channelStr);
				interstitial.setVersionName(versionStr);
				interstitial.setDefaultChannelAndVersion(mContext.getApplicationContext());
				interstitial.setInterstitialEventListener(interstitialListener);
				
			}
		});
	}
	
	public static void requestInterstitial(final Activity mContext){
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// A request before initInterstitialAd is silently dropped.
				if (interstitial!=null) {
					interstitial.requestYumiInterstitial();
				}

			}
				
		});
		
	}
	
	
	public static void showInterstitialAd(final Context mContext) {
		Log.e("-------", "-------showInterstitialAd");
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				// The Unity side should wait for onInterstitialPrepared before calling this; the
				// null check only guards a missing init.
				if (interstitial != null) {
					interstitial.showInterstitial(false);
				}

			}
		});
	}



	
	
	//初始化激励式视频广告
	public static void InitMeida(final Activity mContext,final String adId,final String channelStr,final String versionStr,final String unityCallbackName){
		Log.e("-------meida", "-----meida");
		// Unlike the interstitial, the media ad is requested at once, so onMediaPrepared or
		// onMediaPreparedFailed can follow without a separate request.
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				mediaListener = new IYumiMediaListener() {
					
					@Override
					public void onMediaPreparedFailed(LayerErrorCode errorCode) {
						Log.e("mikoto", "on media prepared failed "+ errorCode);
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaPreparedFailed", errorCode.getMsg());
					}
					
					@Override
					public void onMediaPrepared() {
						Log.e("mikoto", "on media prepared ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaPrepared", "");
						
					}
					
					@Override
					public void onMediaIncentived() {
						Log.e("mikoto", "on media  incentived ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaIncentived", "");
						
					}
					
					@Override
					public void onMediaExposure() {
						Log.e("mikoto", "on media exposure ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaExposure", "");				
					}
					
					@Override
					public void onMediaClosed() {
 
						Log.e("mikoto", "on media closed  ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaClosed", "");	
					}
					
					@Override
					public void onMediaClicked() {

						Log.e("mikoto", "on media clicked ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaClicked", "");	
					}
					
					@Override
					public void onMediaRemainRewards(int remain) {
						Log.e("mikoto", "reward remain "+ remain);
						// The count is sent as text, e.g. 3 remaining rewards arrives in Unity as
						// "3".
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaRemainRewards", remain+"");
					}
				};
				
				
				media = new YumiMedia(mContext,adId);
			
				// The listener is set before the request at the end, so no early event is missed.
				media.setMediaEventListner(mediaListener);
				media.setChannelID(channelStr);
				media.setVersionName(versionStr);
				media.requestYumiMedia();
			}	
		});
		
	}
	
	/**
	 * Asks for another media ad, e.g. after onMediaClosed; does nothing if InitMeida has not run.
	 */
	public static void requestMedia(final Activity mContext){
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				if (media!= null) {
					media.requestYumiMedia();
				}

			}
				
		});
		
	}
	
	//显示激励式视频广告
	public static void showMeida (final Activity mContext){
		Log.e("-------meida", "-----meida");
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// Shows only an ad that exists; whether one is ready is reported by
				// onMediaPrepared.
				if (media != null) {
					media.showMedia();

				}

			}

		});
	}
	
	// 调试log日志
	public static void showLog(String data) {
		// All output goes to the error log level with a fixed prefix.
		Log.e("------", "-------" + data);
	}
	
	
	
	@Override
	protected void onResume() {
		// The ads are resumed before the Unity player's own onResume runs.
		if (banner !=null) {
			banner.onResume();
		}
		
		if (interstitial !=null) {
			interstitial.onResume();
		}
		
		if (media != null) {
			media.onResume();
		}
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		
		// Pause is passed to the ads before the Unity player pauses.
		if (banner != null) {
			banner.onPause();
		}
		
		if (interstitial !=null) {
			interstitial.onPause();
		}
		
		if (media != null) {
			media.onPause();
		}
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		
		// Each ad is destroyed before the fields are cleared, so a later init starts with fresh
		// objects.
		if (banner != null) {
			banner.onDestroy();
		}
		if (interstitial != null) {
			interstitial.onDestory();
		}
		if (media != null) {
			media.onDestory();
		}
		// The destroyed objects are let go, so a new activity starts with none.
		banner = null;
		bannerContainer = null;
		interstitial = null;
		media = null;
		
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// When the interstitial's onBackPressed returns true, the default back handling, and so
		// leaving the activity, is skipped.
		if (interstitial == null || !interstitial.onBackPressed()) {
			super.onBackPressed();
		}

	}
	
	/**
	 * 判断是否是平板
	 * 
	 * @param activity
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static final boolean isTablet(final Activity activity) {
		
		
		// getRealSize needs API level 17; older devices use the metrics-based estimate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

			// Compute screen size
			Point p = new Point();
			activity.getWindowManager().getDefaultDisplay().getRealSize(p);
			float screenWidth = p.x;
			float screenHeight = p.y;
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
			// The diagonal in pixels divided by 160 times density gives inches, e.g. 1600 by 2560
			// at density 2.0 gives 3018.9 / 320 = 9.43, so it counts as a tablet.
			double screenSize = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2)) / (160 * density);

			// Tablet devices have a screen diagonal of at least 8 inches
			return screenSize >= 8;
		} else {

			// Takes the application context, since only display metrics are read.
			return isApproximateTablet(activity.getApplicationContext());
		}
	}
	
	public static final boolean isApproximateTablet(final Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// These metrics may leave out system bars, so the diagonal can come out smaller than with
		// getRealSize.
		float screenWidth = dm.widthPixels;
		float screenHeight = dm.heightPixels;
		float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		// A 1080 by 1920 screen at density 3.0 gives 2202.9 / 480 = 4.59 inches, so it is not a
		// tablet.
		double screenSize = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2)) / (160 * density);

		// Tablet devices have a screen diagonal of at least 8 inches
		return screenSize >= 8;
	}
	
    /**
     * 将dip装换为px
     * @param context  android上下文对象
     * @param dipValue dip大小
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
	    float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds to nearest, e.g. 50 dip at density 1.5 gives 75.5,
	    // cast to 75.
	    return (int) (dipValue * scale + 0.5f);
	}
	
    /**
     * 将px装换成dip
     * @param context android上下文对象
     * @param pxValue  px大小
     * @return
     */
	public int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The inverse of dip2px with the same rounding, e.g. 101 px at density 2.0 gives 51.0, so
		// 51 dip.
		return (int) (pxValue / scale + 0.5f);
	}
	
}
