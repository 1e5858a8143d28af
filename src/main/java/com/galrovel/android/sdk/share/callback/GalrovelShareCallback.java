package com.galrovel.android.sdk.share.callback;

/**
 * WeChat's answer to a share.
 */
public interface GalrovelShareCallback {
    void onSuccess(String data);

    void onCancel();

    void onError(String erro);
}
