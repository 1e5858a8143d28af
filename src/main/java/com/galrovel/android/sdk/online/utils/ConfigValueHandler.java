package com.galrovel.android.sdk.online.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The Galrovel config: the application's &lt;meta-data&gt; in the manifest.
 */
public class ConfigValueHandler {

    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    public static String getChannel(Context context) {
        return getMetaData(context).getString("GALROVEL_CHANNEL");
    }

    /**
     * The Yixin app id.
     */
    public static String getAppID(Context context) {
        return getMetaData(context).getString("GALROVEL_APPID");
    }

    public static boolean isDebugMode(Context context) {
        return getMetaData(context).getBoolean("GALROVEL_DEBUG_MODE");
    }

    public static boolean getLogSwitch(Context context) {
        return getMetaData(context).getBoolean("GALROVEL_LOG_SWITCH");
    }

    /**
     * When on, pay goes ahead without a channel login.
     */
    public static boolean getLoginONOFF(Context context) {
        return getMetaData(context).getBoolean("GALROVEL_LOGIN_ONOFF");
    }

    /**
     * The RSA private key that signs pay requests: PKCS#8, Base64.
     */
    public static String getPrivateKey(Context context) {
        return getMetaData(context).getString("GALROVEL_PRIVATE_KEY");
    }
}
