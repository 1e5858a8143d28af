/*
 * Keeps the SDK's version bookkeeping and an update MD5 in a private SharedPreferences file. init
 * must run first, because every accessor goes through the static sPreferences it sets.
 * isShellSDKUpgrade compares the built-in version against the one last saved by updateShellVer, so
 * it keeps returning true until updateShellVer records the current version.
 */
package im.yixin.util;

import android.content.Context;
import android.content.SharedPreferences;

import im.yixin.gamesdk.api.YXGameApi;

public class PreferenceUtil {
    private static final String KEY_CURRENT_CORE_VER = "current_core_ver"; //用来存储现在正在使用的sdk版本
    private static final String KEY_SHELL_VER = "shell_ver"; //用来存储上次的SDK版本
    private static final String KEY_UPDATE_MD5 = "update_md5";
    /**
     * Null until init is called; shared by all static accessors.
     */
    private static SharedPreferences sPreferences;
    private static final String YX_GAME_SHELL_PREF = "yx_game_shell_pref";
    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(YX_GAME_SHELL_PREF, Context.MODE_PRIVATE);
    }

    private static void remove(String key) {
        // apply updates the in-memory values at once and writes to disk asynchronously.
        sPreferences.edit().remove(key).apply();
    }

    private static String getString(String key, String def) {
        return sPreferences.getString(key, def);
    }

    public static void saveString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    /**
     * The version built into this code, used as the new side of the upgrade comparison.
     */
    private static final String YX_SDK_VER = YXGameApi.VERSION_NAME;

    public static void setCurrentCoreVer(String ver) {
        saveString(KEY_CURRENT_CORE_VER, ver);
    }

    public static String getCurrentCoreVer() {
        return getString(KEY_CURRENT_CORE_VER, "");
    }


    public static String shellVer() {
        // If nothing has been saved yet, the default "0.0.0" makes any version with a non-zero
        // part count as newer.
        return getString(KEY_SHELL_VER, "0.0.0");
    }

    public static void updateShellVer() {
        saveString(KEY_SHELL_VER, YX_SDK_VER);
    }

    public static boolean isShellSDKUpgrade() {
        String oldVer = shellVer();
        YXLog.i(PreferenceUtil.class, "oldVer : " + oldVer + ", newVer:" + YX_SDK_VER);

        // For example, "1.3.0" against a saved "1.2.9" gives true, while an equal version gives
        // false.
        return Util.isNewVersion(YX_SDK_VER, oldVer);
    }

    public static void setUpdateMD5(String md5) {
        saveString(KEY_UPDATE_MD5, md5);
    }

    public static String getUpdateMD5() {
        return getString(KEY_UPDATE_MD5, "");
    }
    public static void clearUpdateMD5(){
        remove(KEY_UPDATE_MD5);
    }
}
