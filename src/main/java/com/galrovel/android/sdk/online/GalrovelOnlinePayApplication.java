package com.galrovel.android.sdk.online;

import android.app.Application;

import com.galrovel.android.sdk.online.utils.ConfigValueHandler;
import com.galrovel.android.sdk.online.utils.LogUtils;

/**
 * The online SDK's application-wide start: it keeps the application, so that the SDK can read its
 * config and assets before any activity exists, and turns the log on or off as the config says.
 */
public class GalrovelOnlinePayApplication {
    private static Application application;

    public static void executeGalrovelApplicationOnCreate(Application application) {
        GalrovelOnlinePayApplication.application = application;
        LogUtils.isShowLog = ConfigValueHandler.getLogSwitch(application);
    }

    public static Application getApplication() {
        return application;
    }
}
