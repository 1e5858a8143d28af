/*
 * Wraps android.util.Log and builds each tag from a fixed prefix plus the caller class's simple
 * name, so Util.class logs under "Yixin.G.Util". A null class gives the bare prefix.
 */
package im.yixin.util;

import android.util.Log;

/**
 * Log输出封装，tag统一加前缀。
 *
 */
public class YXLog {
    private static final String TAG = "Yixin.G.";

    public static void d(Class clazz, String msg) {
        Log.d(makeTag(clazz), msg);
    }

    public static void e(Class clazz, String msg) {
        Log.e(makeTag(clazz), msg);
    }


    public static void e(Class clazz, String msg, Throwable throwable) {
        // A null throwable goes to the two-argument overload instead, so only the message is
        // logged.
        if (throwable != null) {
            Log.e(makeTag(clazz), msg, throwable);
        } else {
            Log.e(makeTag(clazz), msg);
        }
    }

    public static void i(Class clazz, String msg) {
        Log.i(makeTag(clazz), msg);
    }

    private static String makeTag(Class clazz) {
        return TAG + (clazz == null ? "" : clazz.getSimpleName());
    }

}
