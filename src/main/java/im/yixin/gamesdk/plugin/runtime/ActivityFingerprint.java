package im.yixin.gamesdk.plugin.runtime;

import java.io.Serializable;

/**
 * The plugin activity that a proxy intent stands for: its class name and its plugin's uid.
 */
public class ActivityFingerprint implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String activityName;
    private final String pluginUid;

    public ActivityFingerprint(String activityName, String pluginUid) {
        this.activityName = activityName;
        this.pluginUid = pluginUid;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getPluginUid() {
        return pluginUid;
    }
}
