/*
 * Stand-in for the Smaato ad SDK (not served by any registry): only the members that this
 * project calls.
 */
package com.smaato.soma;

public interface BannerStateListener {
	void onWillOpenLandingPage(BaseView baseView);

	void onWillCloseLandingPage(BaseView baseView);
}
