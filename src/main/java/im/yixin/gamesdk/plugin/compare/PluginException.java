/*
 * Checked exception with a message, thrown when a plugin apk fails checks.
 */
package im.yixin.gamesdk.plugin.compare;

public class PluginException extends Exception {
    public PluginException(String message) {
        super(message);
    }
}
