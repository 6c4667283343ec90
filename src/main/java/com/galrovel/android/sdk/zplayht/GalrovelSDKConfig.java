/*
 * Holds the status codes the SDK passes to its callbacks: 0 for failure, 1 for success, 2 for
 * close.
 */
package com.galrovel.android.sdk.zplayht;

public class GalrovelSDKConfig {

	/** 
	 * 请求回调失败,此状态建议给用户一个提示文字，如：内容加载失败，或者网络错误。
	 */
	public static int GALROVEL_SDK_CALLBACK_FAIL = 0;
	/** 
	 * 请求回调成功,此状态业务逻辑处理方写成功页面
	 */
	public static int GALROVEL_SDK_CALLBACK_SUCCESS = 1;
	/** 
	 * 请求回调关闭，此状态一般表示sdk的界面已经没有了
	 * 
	 */
	public static int GALROVEL_SDK_CALLBACK_CLOSE = 2;
	
}
