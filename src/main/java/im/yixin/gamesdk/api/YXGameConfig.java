/*
 * Exposes the version code and version name constants declared on YXGameApi, through two static
 * getters.
 */
package im.yixin.gamesdk.api;

/**
 * 易信游戏SDK的配置信息.
 *
 */
public class YXGameConfig {

    /**
     * 易信插件的版本号.
     */
    public static int getVersionCode() {
        return YXGameApi.VERSION;
    }

    /**
     * 易信插件的版本名,此code为易信sdk对外公开接口的版本号.
     */
    public static String getVersionName() {
        return YXGameApi.VERSION_NAME;
    }
}
