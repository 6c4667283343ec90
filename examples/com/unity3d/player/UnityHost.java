/*
 * Unity's side in the examples and tests: it runs the Android main looper, as the engine's frames
 * would, until the message it waits for has arrived through UnityPlayer.UnitySendMessage.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

public class UnityHost {

	/** Waits up to ten seconds for objectName.method and returns its text, taking it off the list. */
	public static String await(String objectName, String method) throws InterruptedException {
		String prefix = objectName + "." + method + "(";
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (String message : UnityPlayer.messages) {
				if (message.startsWith(prefix)) {
					UnityPlayer.messages.remove(message);
					return message.substring(prefix.length(), message.length() - 1);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Unity got no " + prefix + ") in " + UnityPlayer.messages);
	}
}
