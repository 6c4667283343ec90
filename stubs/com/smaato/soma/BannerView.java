/*
 * Stand-in for the Smaato ad SDK (not served by any registry): only the members that this
 * project calls.
 */
package com.smaato.soma;

import android.content.Context;

public class BannerView extends BaseView {

	public BannerView(Context context) {
		super(context);
	}
}
