// Stand-in for the Yixin open SDK.
package im.yixin.sdk.util;

import android.util.Log;

/** Stand-in for the Yixin open SDK (outside code): error reports, written to the device log. */
public class SDKFeedBackUtils {
    private static final SDKFeedBackUtils INSTANCE = new SDKFeedBackUtils();

    public static SDKFeedBackUtils getInstance() {
        return INSTANCE;
    }

    public void postErrorLog(Class<?> where, String msg, Throwable error) {
        Log.e("YXSDK." + where.getSimpleName(), msg, error);
    }
}
