/*
 * Looks up an installed package's version name through the PackageManager, and turns a missing
 * package into an empty string instead of an exception.
 */
package com.galrovel.android.sdk.online.utils;

import android.content.pm.PackageManager;

public class PackageInfoGetter {
    /**
     * "" when the package isn't installed.
     */
    public static String getAppVersionName(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
