/*
 * Stand-in for the Smaato ad SDK (not served by any registry): only the members that this
 * project calls.
 */
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

/** The outcome of one load. */
public interface ReceivedBannerInterface {
	BannerStatus getStatus();

	ErrorCode getErrorCode();
}
