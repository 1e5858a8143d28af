package com.galrovel.android.sdk.online.listener;

import com.galrovel.android.sdk.online.bean.ResultCode;

/**
 * oderNo is the game's order id, cpInfo the Galrovel order id, money the amount in hundredths.
 */
public interface GalrovelOnlinePayResultListener {
    void onPaySuccess(String oderNo, String cpInfo, String money);

    void onPayFailed(String oderNo, String cpInfo, String money, ResultCode code, String msg);
}
