package com.galrovel.android.sdk.online.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's ids; "" for one that the app may not read.
 */
public class PhoneInfoGetter {

    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            // Since Android 10 only privileged apps may read it.
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAppVersionName(Context context) {
        return PackageInfoGetter.getAppVersionName(context.getPackageManager(), context.getPackageName());
    }
}
