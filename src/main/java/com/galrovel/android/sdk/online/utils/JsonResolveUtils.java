package com.galrovel.android.sdk.online.utils;

import org.json.JSONObject;

/**
 * Reads server answers; what is missing or malformed reads as empty or as the default given.
 */
public class JsonResolveUtils {

    /**
     * An empty object for null or malformed input.
     */
    public static JSONObject buildJSON(String data) {
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * An empty object when key holds no object.
     */
    public static JSONObject getJsonObjectFromJson(JSONObject json, String key) {
        JSONObject object = json.optJSONObject(key);
        return object != null ? object : new JSONObject();
    }

    public static String getStringFromJson(JSONObject json, String key, String defaultValue) {
        return json.has(key) ? json.optString(key, defaultValue) : defaultValue;
    }

    public static int getIntFromJson(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }
}
