package im.yixin.gamesdk.plugin.resolve;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * The default resolver: every plugin activity is started through ProxyActivity.
 */
public class PluginDefaults {
    public static ActivityResolver create() {
        return new ActivityResolver() {
            @Override
            public Class<? extends Activity> getProxyActivityClass(ActivityInfo info) {
                return ProxyActivity.class;
            }
        };
    }
}
