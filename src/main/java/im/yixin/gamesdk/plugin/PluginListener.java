package im.yixin.gamesdk.plugin;

/**
 * Marks a host's listener of plugins; PluginManager keeps the one set for getListener.
 */
public interface PluginListener {
}
