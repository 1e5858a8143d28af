package com.galrovel.android.sdk.online.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a request for TaskHandler: its url under URL_KEY, then each key with its value.
 */
public class ParamsMapBuilder {
    public static final String URL_KEY = "galrovel_request_url";

    public static Map<String, String> buildParams(String url, String[] keys, String[] values) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put(URL_KEY, url);
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }
}
