/*
 * Holds startup checks and a version comparison for the SDK. checkManifest reads the host app's
 * own manifest through PackageManager and throws IllegalArgumentException unless the expected
 * entry activity and receiver are declared and their classes load, with findClass doing the
 * loading. isNewVersion compares dotted numeric version strings and backs PreferenceUtil's upgrade
 * detection. isApkDebugable reports the manifest's debuggable flag.
 */
package im.yixin.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 工具集合。
 */
public class Util {
    /**
     * 检测清单文件是否完整
     * <p/>
     * 检测清单文件中的YXEntryActivity的exported属性及是否存在
     * 检测AppRegister是否存在
     */
    public static void checkManifest(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo pi = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager
                    .GET_RECEIVERS);
            // Stays false unless the entry activity is found, is exported and its class loads.
            // Every failed step falls through to the throw at the end.
            boolean isOK = false;
            String entryActivity = packageName + ".yxapi.YXEntryActivity";
            String entryReceiver = packageName + ".yxapi.AppRegister";

            for (ActivityInfo activity : pi.activities) {
                if (!TextUtils.equals(entryActivity, activity.name)) {
                    continue;
                }
                if (!activity.exported) {
                    break;
                }
                // For an activity-alias, targetActivity names the real class. Otherwise the
                // declared name is the class to load.
                final String entryClazz = TextUtils.isEmpty(activity.targetActivity) ? activity.name : activity.targetActivity;
                isOK = findClass(entryClazz);
                break;
            }

            // Only a passing receiver check returns early. A null receivers array skips this block
            // and still reaches the throw, even though isOK is true.
            if (isOK && pi.receivers != null) {
                isOK = false;
                for (ActivityInfo receiver : pi.receivers) {
                    if (TextUtils.equals(entryReceiver, receiver.name)) {
                        isOK = findClass(receiver.name);
                        break;
                    }
                }

                if (isOK) {
                    return;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and the throw below still runs.
            e.printStackTrace();
        }

        String exceptionMessage = String.format("AndroidManifest没有正确配置%s.yxapi.YXEntryActivity 或 %s.yxapi.AppRegister，或对应的类不存在",
                packageName, packageName);

        throw new IllegalArgumentException(exceptionMessage);
    }

    private static boolean findClass(String className) {
        try {
            // Class.forName also initializes the class, so its static initializers run here.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测Apk是否可调试（debuggable）
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the debuggable bit that is set from the manifest's android:debuggable
            // attribute.
            return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Compares segment by segment as integers. "1.2" against "1.1.9" gives true at the second
     * segment. "1.2.0" against "1.2" gives false, because the extra segment is 0. "1.2" against
     * "1.2.1" gives false.
     */
    public static boolean isNewVersion(String newVersion, String oldVer) {
        YXLog.d(Util.class, "newVersion :" + newVersion + ", oldVer :" + oldVer);
        // An empty new version is never newer, even when the old one is also empty. A non-empty
        // new version always beats an empty old one.
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        } else if (TextUtils.isEmpty(oldVer)) {
            return true;
        }
        try {
            String[] arrayNew = newVersion.split("\\.");
            String[] arrayOld = oldVer.split("\\.");
            int newLen = arrayNew.length;
            int oldLen = arrayOld.length;
            int min = Math.min(oldLen, newLen);
            for (int i = 0; i < min; i++) {
                int newNum = Integer.parseInt(arrayNew[i]);
                int oldNum = Integer.parseInt(arrayOld[i]);
                if (newNum > oldNum) {
                    return true;
                } else if (newNum < oldNum) {
                    return false;
                }
            }
            // 新版本段数更多时，多出的段非0才算更新
            for (int i = oldLen; i < newLen; i++) {
                int newNum = Integer.parseInt(arrayNew[i]);
                if (newNum != 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // A non-numeric segment such as "2a" throws NumberFormatException, which lands here
            // and counts as not newer.
            YXLog.e(Util.class, "InstallUtil needUpgrade error: " + newVersion + " " + oldVer);
            return false;
        }
    }
}
