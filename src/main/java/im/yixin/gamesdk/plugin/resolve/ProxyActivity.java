package im.yixin.gamesdk.plugin.resolve;

import android.app.Activity;

/**
 * Declared in the host's manifest so that plugin activities can be started; InstrumentationProxy
 * makes the plugin's activity in its place.
 */
public class ProxyActivity extends Activity {
}
