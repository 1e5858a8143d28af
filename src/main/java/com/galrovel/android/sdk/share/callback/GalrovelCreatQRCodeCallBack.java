package com.galrovel.android.sdk.share.callback;

/**
 * onSuccess gets the path of the PNG that holds the share link's QR code.
 */
public interface GalrovelCreatQRCodeCallBack {
    void onSuccess(String path);

    void onFailed(String errorMsg);
}
