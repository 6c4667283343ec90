/*
 * Base View for the task list screen; subclasses build their own UI by implementing draw, which
 * receives the screen's action callback.
 */
package com.galrovel.android.sdk.zplayht.protocol;

import android.content.Context;
import android.view.View;

/**
 * 任务列表绘制的View，自定义UI需实现此View
 *
 */
public abstract class AGalrovelSDKView extends View {

	public AGalrovelSDKView(Context context) {
        super(context);
    }
	
	/**
	 * 在此回调方法中，你可以绘制融合墙UI
	 * @param callback 界面的回调
	 */
	public abstract void draw(AGalrovelSDKActionCallback callback);
}
