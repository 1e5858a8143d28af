/*
 * Reads the app's display label from its application info via PackageManager.
 */
package im.yixin.util;

import android.content.Context;

/**
 * 设备与应用信息。
 */
public class DevicesUtils {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
