/*
 * Stores SDK values as strings in one private SharedPreferences file, each under a fixed key.
 * Every getter defaults to an empty string, so a caller can't tell an unset value from one stored
 * as empty.
 */
package com.galrovel.android.sdk.online.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the SDK keeps between starts: the device id, the logged-in and the visitor uid, and the
 * login type ("user" or "visitor"). Unset values read as "".
 */
public class SPValueHandler {
    private static final String SP_NAME = "galrovel_sdk";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_LOGIN_USER_ID = "login_user_id";
    private static final String KEY_VISITOR_USER_ID = "visitor_login_user_id";
    private static final String KEY_LOGIN_TYPE = "login_type";

    /**
     * Opens the preferences on each call instead of keeping them, so any Context of the app works.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply writes to memory at once and to disk in the background, so a getter called right
        // after already sees the value, but a crash just after may lose it.
        sp(context).edit().putString(key, value).apply();
    }

    public static void setDeviceID(Context context, String deviceId) {
        put(context, KEY_DEVICE_ID, deviceId);
    }

    public static String getDeviceID(Context context) {
        return sp(context).getString(KEY_DEVICE_ID, "");
    }

    public static void setLoginUserID(Context context, String uid) {
        put(context, KEY_LOGIN_USER_ID, uid);
    }

    public static String getLoginUserID(Context context) {
        return sp(context).getString(KEY_LOGIN_USER_ID, "");
    }

    public static void setVisitorLoginUserID(Context context, String uid) {
        put(context, KEY_VISITOR_USER_ID, uid);
    }

    public static String getVisitorLoginUserID(Context context) {
        return sp(context).getString(KEY_VISITOR_USER_ID, "");
    }

    public static void setLoginType(Context context, String type) {
        put(context, KEY_LOGIN_TYPE, type);
    }
}
