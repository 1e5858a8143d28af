/*
 * Exercises PluginManager and YXActivityLauncher with a test plugin APK. It covers loading,
 * looking up and removing plugins, and starting their activities through ProxyActivity. It also
 * covers the core policies that redirect an activity or decide whose resources it gets. Started
 * intents are read from the shadow application, and where the activity has to run they are handed
 * to GameHost.runProxied.
 */
package im.yixin.gamesdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galrovel.channelClass.GameTestBase;
import com.galrovel.ymx.sdk.GameHost;

import im.yixin.gamesdk.YXActivityLauncher;
import im.yixin.gamesdk.plugin.compare.PluginException;
import im.yixin.gamesdk.plugin.resolve.ProxyActivity;
import im.yixin.gamesdk.plugin.runtime.ActivityFingerprint;
import im.yixin.gamesdk.plugin.runtime.PluginContextWrapper;
import im.yixin.paysdk.api.YXPayApi;
import im.yixin.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class PluginTest extends GameTestBase {
    /**
     * The apks system property must name the folder holding plugin.apk.
     */
    static final File PLUGIN_APK = new File(System.getProperty("apks"), "plugin.apk");
    static final String PAY_GATE = "im.yixin.paysdk.paygate.PayGateActivity";

    /** The test plugin's activities (src/test/plugin/AndroidManifest.xml). */
    public static class MainActivity extends Activity {
    }

    public static class OtherActivity extends Activity {
    }

    /**
     * Each call consumes one recorded start, so calls have to match the starts one for one and in
     * order.
     */
    private Intent nextStarted() {
        return shadowOf(game.getApplication()).getNextStartedActivity();
    }

    /**
     * A plugin activity start is rewritten to target ProxyActivity, with the real target carried
     * as a serialized ActivityFingerprint under flag_act_fp.
     */
    private static String fingerprintActivity(Intent proxy) {
        assertEquals(ProxyActivity.class.getName(), proxy.getComponent().getClassName());
        return ((ActivityFingerprint) proxy.getSerializableExtra("flag_act_fp")).getActivityName();
    }

    @Test
    public void aLoadedPluginsActivityRunsThroughTheProxyWithThePluginsResources() throws Exception {
        start(true);
        PluginManager manager = PluginManager.getInstance();
        // Loading a single file returns the loaded plugins, after which the plugin is found under
        // its file name.
        PluginInfo plugin = manager.loadPlugins(PLUGIN_APK).iterator().next();
        assertSame(plugin, manager.getPlugin("plugin.apk"));
        assertEquals("3.0", plugin.getVersion());

        // Starting by plugin name records a proxy intent. Running it yields an instance of the
        // plugin's own activity class, which sees the plugin's resources through a
        // PluginContextWrapper base context.
        assertTrue(YXActivityLauncher.startActivity(game, "plugin.apk", OtherActivity.class.getName()));
        Activity activity = GameHost.runProxied(nextStarted());
        assertTrue(activity instanceof OtherActivity);
        assertSame(plugin.getResources(), activity.getResources());
        assertTrue(activity.getBaseContext() instanceof PluginContextWrapper);

        // startPlugin opens the plugin's main activity, again through the proxy.
        manager.startPlugin(game, plugin);
        assertEquals(MainActivity.class.getName(), fingerprintActivity(nextStarted()));
        assertTrue(YXActivityLauncher.startActivityForResult(game, plugin, OtherActivity.class.getName(), 7));
        assertEquals(7, shadowOf(game).getNextStartedActivityForResult().requestCode);
        // A class the plugin does not declare gives false instead of a start.
        assertFalse(YXActivityLauncher.startActivity(game, plugin, "no.such.Activity"));

        // The first element of the resolved array is the owning plugin; an intent with only an
        // action resolves to null.
        Object[] resolved = manager.resolveActivity(new Intent().setClassName(game, OtherActivity.class.getName()));
        assertSame(plugin, resolved[0]);
        assertNull(manager.resolveActivity(new Intent("some.ACTION")));

        // After removal, findPlugin answers null, while getPlugin and name-based starts throw
        // PluginException.
        manager.removePlugin("plugin.apk");
        assertNull(manager.findPlugin("plugin.apk"));
        assertThrows(PluginException.class, () -> manager.getPlugin("plugin.apk"));
        assertThrows(PluginException.class, () -> YXActivityLauncher.startActivity(game, "plugin.apk", OtherActivity.class.getName()));
    }

    @Test
    public void loadingFailsAsTheApiSays() throws Exception {
        start(true);
        PluginManager manager = PluginManager.getInstance();
        // A null argument or a missing file gives null, but an existing empty folder throws
        // FileNotFoundException.
        assertNull(manager.loadPlugins(null));
        assertNull(manager.loadPlugins(new File(game.getCacheDir(), "missing.apk")));
        File folder = new File(game.getCacheDir(), "plugins");
        folder.mkdirs();
        assertThrows(FileNotFoundException.class, () -> manager.loadPlugins(folder));

        // In a folder with one broken and one valid APK, the valid one loads under its file name
        // and the broken one is skipped without an exception.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "broken.apk"))) {
            out.write("not an apk".getBytes());
        }
        FileUtil.copyFile(PLUGIN_APK, new File(folder, "game.apk"));
        manager.loadPlugins(folder);
        assertEquals("com.galrovel.testplugin", manager.getPlugin("game.apk").getPackageInfo().packageName);
        assertNull(manager.findPlugin("broken.apk"));
    }

    @Test
    public void corePoliciesRedirectActivitiesAndKeepTheHostContext() throws Exception {
        start(true);
        PluginInfo core = PluginManager.getInstance().getCoreSdkPlugin();
        // Maps the core's ComponentActivity to the pay gate, so a core start with a bare intent
        // ends up targeting PAY_GATE.
        YXActivityLauncher.setCorePluginActivityHandlePolicy(
                Collections.singletonMap("im.yixin.gamesdk.activity.ComponentActivity", PAY_GATE));
        assertTrue(YXActivityLauncher.startCoreActivity(game, new Intent()));
        assertEquals(PAY_GATE, fingerprintActivity(nextStarted()));

        List<Integer> trades = new CopyOnWriteArrayList<>();
        // The gate runs below need a YXPayApi to report to; each of the two runs adds code 1 to
        // trades.
        new YXPayApi(game, trades::add);
        YXActivityLauncher.startCoreActivity(game, PAY_GATE, null);
        // By default a core activity gets the core plugin's resources. Once PAY_GATE is in the
        // context policy, the same start gets other resources.
        assertSame(core.getResources(), GameHost.runProxied(nextStarted()).getResources());
        YXActivityLauncher.setCorePluginContextPolicy(Collections.singletonList(PAY_GATE));
        YXActivityLauncher.startCoreActivity(game, PAY_GATE, null);
        assertNotSame(core.getResources(), GameHost.runProxied(nextStarted()).getResources());
        assertEquals(List.of(1, 1), trades);
    }
}
