package com.galrovel.android.sdk.notify.uils;

import android.content.Context;

public class IdentifierGetter {

	public static int getIDIdentifier(Context context, String name) {
		return com.galrovel.android.sdk.zplayht.utils.IdentifierGetter.getIDIdentifier(context, name);
	}
}
