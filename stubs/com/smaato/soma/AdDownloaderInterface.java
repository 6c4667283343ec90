/*
 * Stand-in for the Smaato ad SDK (not served by any registry): only the members that this
 * project calls.
 */
package com.smaato.soma;

/** What loads an ad and hands it to the ad listeners. */
public interface AdDownloaderInterface {
}
