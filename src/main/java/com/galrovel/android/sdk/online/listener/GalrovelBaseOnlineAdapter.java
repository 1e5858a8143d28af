/*
 * Declares what a channel adapter must provide; GalrovelAgentOnline keeps the one adapter that
 * initSDK makes and forwards login, logout, pay, activity results, lifecycle and quit calls to it.
 */
package com.galrovel.android.sdk.online.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.online.bean.GalrovelBaseInitParams;
import com.galrovel.android.sdk.online.bean.GalrovelBaseOrder;
import com.galrovel.android.sdk.online.bean.GalrovelBaseUserInfo;

/**
 * A channel's adapter: GalrovelAgentOnline hands its calls to it.
 */
public interface GalrovelBaseOnlineAdapter {
    /**
     * Called by initSDK before any other call; it receives the listeners through which later
     * results reach the game, and GalrovelAgentOnline passes null for initParams.
     */
    void initAdapter(Activity activity, GalrovelOnlineLoginListener logListener,
                     GalrovelOnlinePayResultListener payListener, GalrovelBaseInitParams initParams,
                     GalrovelOnlineExitListener exitListener, GalrovelOnlineLogoutListener logoutListener,
                     GalrovelOnlineSwitchListener switchListener);

    void login(Activity activity);

    void visitorLogin(Activity activity);

    void switchUser(Activity activity);

    void logout(Activity activity);

    void releaseAdapter(Activity activity);

    /**
     * orderInfo is the adapter's own order subclass; for WYY it is a WYYOrder built by
     * GalrovelAgentOnline.doPay.
     */
    void doPay(Activity activity, GalrovelBaseOrder orderInfo);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void sdkSubmitExtendData(GalrovelBaseUserInfo userInfo);

    void onGalrovelUserFeedback(Activity activity, String email, String advice);

    void userCenter(Activity activity);

    void onGalrovelResume(Activity activity);

    void onGalrovelPause(Activity activity);

    void onQuit(Activity activity);

    void doRealNameRegisterAndAddictionQuery(Activity activity);
}
