package com.galrovel.android.sdk.online.constants;

/**
 * Parameter names of the Galrovel server's requests.
 */
public class ConstantsHolder {
    public static final String UINFO_DEVICE_ID = "device_id";
    public static final String GALROVEL_KEY_IMEI = "user_imei";
    public static final String GALROVEL_ANDROID_ID = "android_id";
}
