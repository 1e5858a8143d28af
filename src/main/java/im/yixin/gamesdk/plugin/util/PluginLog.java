/*
 * Sends plugin debug messages to YXLog, tagged with PluginLog's class.
 */
package im.yixin.gamesdk.plugin.util;

import im.yixin.util.YXLog;

public class PluginLog {
    public static void log(String msg) {
        YXLog.d(PluginLog.class, msg);
    }
}
