package com.galrovel.android.sdk.share.callback;

/**
 * onSuccess gets the uid in the share link that the scanner read.
 */
public interface GalrovelScanCallBack {
    void onSuccess(String uid);

    void onCancel();
}
