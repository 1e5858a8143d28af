package com.galrovel.android.sdk.online.listener;

import com.galrovel.android.sdk.online.bean.GalrovelBaseLoginBean;
import com.galrovel.android.sdk.online.bean.ResultCode;

public interface GalrovelOnlineLoginListener {
    /**
     * @param unit the login on success, else null
     */
    void loginResult(boolean LoginIsSuccess, GalrovelBaseLoginBean unit, ResultCode code, String msg);
}
