/*
 * Stand-in for Unity's player (the engine is not part of this project): UnitySendMessage prints
 * each message and keeps it, as the Unity side would receive it.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

	/** Every message sent, as "object.method(text)", oldest first. */
	public static final List<String> messages = new ArrayList<String>();

	public static synchronized void UnitySendMessage(String objectName, String method, String text) {
		String message = objectName + "." + method + "(" + text + ")";
		messages.add(message);
		System.out.println("Unity <- " + message);
	}
}
