package im.yixin.gamesdk.plugin;

/**
 * The core sdk could not be made ready: its update check or download failed.
 */
public class CoreSdkMissingException extends Exception {
}
