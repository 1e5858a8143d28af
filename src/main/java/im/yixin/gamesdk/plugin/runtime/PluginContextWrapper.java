/*
 * InstrumentationProxy sets this as a plugin activity's base context. Resource, asset and class
 * lookups then go to the plugin, and every other call reaches the wrapped host context.
 */
package im.yixin.gamesdk.plugin.runtime;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import im.yixin.gamesdk.plugin.PluginInfo;

/**
 * A host context that answers with the plugin's resources, assets and class loader.
 */
public class PluginContextWrapper extends ContextWrapper {
    private final PluginInfo plugin;

    public PluginContextWrapper(Context base, PluginInfo plugin) {
        super(base);
        this.plugin = plugin;
    }

    @Override
    public Resources getResources() {
        // Read from the plugin on each call, not cached here.
        return plugin.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return plugin.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        return plugin.getClassLoader();
    }
}
