/*
 * Holds internal constants: action ids, the error log tag, manifest metadata key names and the
 * device type; the manager finds its advertisement action by ID_ACTION_PUSHPLATFORM_ADVERTISEMENT.
 */
package com.galrovel.android.sdk.zplayht.config;

/**
 * sdk内部配置文件
 */
public class GalrovelSDKInnerConfig {
    public final static int ID_DEFAULT = -1;
    public final static int ID_ACTION_PUSHPLATFORM_ADVERTISEMENT = 1;
    public final static String LOG_ERROR_TAG = "====== GalrovelSDK Error ======";
    public final static String NAME_MANIFEST_APPID = "Galrovel_AppKey";
    public final static String NAME_MANIFEST_APPSECRET = "Galrovel_AppSecret";
    public final static String NAME_MANIFEST_APPCHANNEL = "Galrovel_AppChannel";

    public static final String DEVICETYPE = "android";
}
