/*
 * Receives the result of switching user; on success it gets the new login.
 */
package com.galrovel.android.sdk.online.listener;

import com.galrovel.android.sdk.online.bean.GalrovelBaseLoginBean;

public interface GalrovelOnlineSwitchListener {
    void onSwitchFail(String msg);

    void onSwitchSuccess(GalrovelBaseLoginBean bean, String msg);
}
