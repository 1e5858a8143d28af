package com.galrovel.android.sdk.share.callback;

/**
 * The player's share link: onSuccess gets {"total_reward","day_reward","share_link"} as JSON text.
 */
public interface GalrovelShareLinkCallback {
    void onSuccess(String data);

    void onFail(String errcode, String errmsg);
}
