/*
 * Base class for the Robolectric tests that start the game once per test. start() builds a plain
 * host activity and resets the static singletons and login flags that outlive a test. It then
 * hands the activity to GameHost.start, which returns the channel interface the tests drive. The
 * calls list holds each callback sent to the game as a string, and login, awaitCall and last poll
 * or scan it, while awaitToast polls the shown toasts; both waits go through GameHost.waitFor.
 * server and control send HTTP requests whose answers or settings the tests read or change, and
 * each setting is undone in a finally block.
 */
package com.galrovel.channelClass;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galrovel.android.sdk.online.adapter.wyy.WYYAdapter;
import com.galrovel.ymx.sdk.GameHost;
import com.galrovel.ymx.sdk.PlatformSDK;

import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.plugin.PluginManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as a new process would: the SDK's once-per-process state is cleared first,
 * since Robolectric keeps statics from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * This is the same list object that PlatformSDK appends to, so the SDK's entries show up here
     * without copying; start() clears it so a test sees only its own calls.
     */
    protected final List<String> calls = PlatformSDK.getInstance().calls;
    protected Activity game;
    protected ChannelCommonInterface channel;

    /**
     * Pass waitReady as true to block until the core API reports ready; tests that expect startup
     * to fail pass false. The resets must come before GameHost.start, because statics kept from an
     * earlier test would otherwise carry into this start.
     */
    protected void start(boolean waitReady) throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        calls.clear();
        clear(YXGameApiFactory.class, "api");
        clear(YXGameApiFactory.class, "real");
        clear(PluginManager.class, "instance");
        clear(ChannelCommonInterface.class, "mInstance");
        // isChannelLogin is reset through reflection like the fields cleared above, since it is
        // reached only via getDeclaredField and setAccessible.
        Field channelLogin = WYYAdapter.class.getDeclaredField("isChannelLogin");
        channelLogin.setAccessible(true);
        channelLogin.set(null, false);
        ChannelCommonInterface.isClickLogin = false;
        ChannelCommonInterface.isClickLogout = true;
        ChannelCommonInterface.islogin = false;
        channel = GameHost.start(game);
        if (waitReady) {
            assertTrue(GameHost.waitFor(() -> YXGameApiFactory.get().isReady()));
        }
    }

    /**
     * Sets a static field to null whatever its access; getDeclaredField only sees fields declared
     * on type itself, so an inherited or misspelled name throws NoSuchFieldException.
     */
    protected static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The game's login; answers the uid that the game got. */
    protected String login() throws Exception {
        // The list size is taken first so that only a login callback recorded after this call
        // satisfies the wait, not one from an earlier login.
        int from = calls.size();
        channel.senduserLogin(5);
        assertTrue(GameHost.waitFor(() -> GameHost.received(from, "CallbackLoginUser")));
        // The callback is recorded as CallbackLoginUser(5,uid,...), so the second comma-separated
        // piece is the uid; for CallbackLoginUser(5,0,,,) it gives "0".
        return last("CallbackLoginUser").split(",")[1];
    }

    /**
     * This scans from index 0, so a matching call recorded before this method was called still
     * counts.
     */
    protected boolean awaitCall(String call) throws Exception {
        return GameHost.waitFor(() -> GameHost.received(0, call));
    }

    /**
     * Walks backwards so the newest matching entry wins; null means no entry starts with call,
     * which tests use to assert that a callback never came.
     */
    protected String last(String call) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).startsWith(call)) {
                return calls.get(i);
            }
        }
        return null;
    }

    protected boolean awaitToast(String text) throws Exception {
        return GameHost.waitFor(() -> GameHost.shownToasts().stream().anyMatch(t -> text.equals(GameHost.toastText(t))));
    }

    /** Steers the server stand-in (see StubServer). */
    protected static String server(String url, String form) throws Exception {
        // A null form makes a plain GET. A non-null form turns on output, which makes
        // HttpURLConnection send a POST with the UTF-8 bytes as body. The whole answer is read
        // back as UTF-8 text.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Sends a settings form to the control endpoint; every test that changes a setting sends
     * reset=1 in a finally block.
     */
    protected static void control(String form) throws Exception {
        server("http://updates.example/control", form);
    }
}
