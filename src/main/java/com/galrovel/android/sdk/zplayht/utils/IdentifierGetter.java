package com.galrovel.android.sdk.zplayht.utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package, so the SDK needs no R class.
 */
public class IdentifierGetter {

	public static int getStringIdentifier(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getStyleIdentifier(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getLayoutIdentifier(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getIDIdentifier(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
