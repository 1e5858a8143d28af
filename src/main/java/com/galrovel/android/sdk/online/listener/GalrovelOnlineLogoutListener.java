/*
 * The adapter tells it whether a logout succeeded, or why not.
 */
package com.galrovel.android.sdk.online.listener;

public interface GalrovelOnlineLogoutListener {
    void onLogoutSuccess();

    void onLogoutError(String msg);
}
