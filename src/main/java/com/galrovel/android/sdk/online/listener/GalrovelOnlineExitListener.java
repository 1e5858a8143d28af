/*
 * The adapter tells it whether the player keeps playing or exits.
 */
package com.galrovel.android.sdk.online.listener;

public interface GalrovelOnlineExitListener {
    void continuePlay(String msg);

    void exitPlay(String msg);
}
