package im.yixin.gamesdk.plugin.runtime;

import dalvik.system.DexClassLoader;

import im.yixin.gamesdk.plugin.PluginInfo;

/**
 * Loads a plugin's classes from its apk; classes that the apk lacks come from the parent.
 */
public class PluginClassLoader extends DexClassLoader {
    private final PluginInfo plugin;

    public PluginClassLoader(PluginInfo plugin, String dexPath, String optimizedDirectory,
                             String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        this.plugin = plugin;
    }

    @Override
    public String toString() {
        return "PluginClassLoader[" + plugin.getName() + "]";
    }
}
