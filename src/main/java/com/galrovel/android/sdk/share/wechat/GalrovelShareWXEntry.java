/*
 * Routes WeChat's callbacks for the entry activity. onCreate builds the static WeChat API for the
 * share app id and hands it the launching intent, and onNewIntent reuses that API for later
 * intents. onResp turns the response code into exactly one call on the share callback.
 */
package com.galrovel.android.sdk.share.wechat;

import android.app.Activity;
import android.content.Intent;

import com.galrovel.android.sdk.share.GalrovelShareSDK;
import com.galrovel.android.sdk.share.callback.GalrovelShareCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat entry activity's work: WeChat's intents go to the WeChat SDK, and its answers to
 * shares to the share callback.
 */
public class GalrovelShareWXEntry {
    private static IWXAPI api;

    public static void onCreate(Activity activity, Intent intent, IWXAPIEventHandler handler) {
        api = WXAPIFactory.createWXAPI(activity, GalrovelShareSDK.getAppId(), false);
        api.handleIntent(intent, handler);
    }

    /**
     * Needs onCreate to have run first, since api is only assigned there.
     */
    public static void onNewIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
    }

    public static void onResp(BaseResp resp, Activity activity) {
        GalrovelShareCallback callback = GalrovelShareSDK.getShareCallback();
        // Success passes the response's transaction string, cancel passes nothing, and any other
        // code passes WeChat's error text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                callback.onSuccess(resp.transaction);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                callback.onCancel();
                break;
            default:
                callback.onError(resp.errStr);
                break;
        }
    }
}
