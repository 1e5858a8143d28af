/*
 * Checks plugin apks with the PackageManager's archive parser. verify fills a PluginInfo or throws
 * PluginException, and verifyPackageName matches the apk against an expected package name.
 */
package im.yixin.gamesdk.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import im.yixin.gamesdk.plugin.PluginInfo;
import im.yixin.gamesdk.plugin.compare.PluginException;

/**
 * Reads and checks a plugin apk's package.
 */
public class PackageVerifier {
    /**
     * Gives pluginInfo the apk's package info with its activities, and as main activity the first
     * one declared.
     */
    public static void verify(Context context, String path, PluginInfo pluginInfo) throws PluginException {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        // Null means the archive couldn't be parsed, so nothing is set on pluginInfo.
        if (packageInfo == null) {
            throw new PluginException("not a valid apk: " + path);
        }
        pluginInfo.setPackageInfo(packageInfo);
        // A ResolveInfo is always set, but its activityInfo stays null when the apk declares no
        // activities.
        ResolveInfo main = new ResolveInfo();
        if (packageInfo.activities != null && packageInfo.activities.length > 0) {
            main.activityInfo = packageInfo.activities[0];
        }
        pluginInfo.setMainPackageInfo(main);
    }

    public static boolean verifyPackageName(Context context, String path, String packageName) {
        // An unparseable file or a different name both give false.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return packageInfo != null && packageName.equals(packageInfo.packageName);
    }
}
