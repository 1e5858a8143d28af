package im.yixin.gamesdk.plugin.resolve;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Chooses the activity, declared in the host's manifest, that is started in place of a plugin
 * activity.
 */
public interface ActivityResolver {
    Class<? extends Activity> getProxyActivityClass(ActivityInfo info);
}
