package com.galrovel.bombercn.netease.yxapi;

import android.content.Context;

import com.galrovel.android.sdk.online.utils.ConfigValueHandler;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;
import im.yixin.sdk.channel.YXMessageProtocol;

/**
 * Receiver that gives the Yixin SDK the app id read from the Galrovel config.
 */
public class AppRegister extends YXAPIBaseBroadcastReceiver {
    @Override
    protected String getAppId(Context context) {
        return ConfigValueHandler.getAppID(context);
    }

    @Override
    protected void onAfterYixinStart(YXMessageProtocol protocol) {

    }

}
