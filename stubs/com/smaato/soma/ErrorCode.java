/*
 * Stand-in for the Smaato ad SDK (not served by any registry): only the members that this
 * project calls.
 */
package com.smaato.soma;

public enum ErrorCode {
	NO_ERROR, NO_AD_AVAILABLE, UNKNOWN_PUBLISHER_OR_ADSPACE_ID, NO_CONNECTION_ERROR
}
