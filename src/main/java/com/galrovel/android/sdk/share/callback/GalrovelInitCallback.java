package com.galrovel.android.sdk.share.callback;

/**
 * The share config: initSuccess gets {"coin","daylimit","weeklimit"} as JSON text.
 */
public interface GalrovelInitCallback {
    void initSuccess(String data);

    void initFail(String errcode, String errmsg);
}
