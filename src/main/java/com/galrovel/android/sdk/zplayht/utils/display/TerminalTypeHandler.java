package com.galrovel.android.sdk.zplayht.utils.display;

/**
 * Tells a phone from a pad by the screen's smaller side in dp.
 */
public class TerminalTypeHandler {

	public static final String TERMINAL_PHONE = "phone";
	public static final String TERMINAL_PAD = "pad";
	/** Smallest width, in dp, from which a screen counts as a pad. */
	private static final int PAD_MIN_DP = 600;

	public static String getTerminalType(int width, int height, float density) {
		return Math.min(width, height) / density >= PAD_MIN_DP ? TERMINAL_PAD : TERMINAL_PHONE;
	}
}
