/*
 * Checks the broadcast and entry-activity side of the messaging SDK: YXEntryActivity handling a
 * type 1 request and a type 3 launch request. It also covers the receiver that sends a register
 * broadcast with the configured app id on a launch command, and a YXGameAPIBaseBroadcastReceiver
 * subclass routing commands. registrations() reads every broadcast the application sent and keeps
 * those with the register action.
 */
package com.galrovel.channelClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.galrovel.bombercn.netease.yxapi.YXEntryActivity;

import im.yixin.gamesdk.api.YXGameAPIBaseBroadcastReceiver;
import im.yixin.gamesdk.api.YXGameApiDelegate;
import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;
import im.yixin.sdk.channel.YXMessageProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class YixinTest extends GameTestBase {
    static final String LAUNCH = "im.yixin.sdk.api.Intent.ACTION_LAUNCH";

    /**
     * Every broadcast carries the same sender package and app id; only the action and command vary
     * between cases.
     */
    static Intent yixinBroadcast(String action, String command) {
        return new Intent(action).putExtra(YXMessageProtocol.EXTRA_APP_PACKAGE, "im.yixin")
                .putExtra(YXMessageProtocol.EXTRA_COMMAND, command).putExtra(YXMessageProtocol.EXTRA_APP_ID, "yx-app");
    }

    private List<Intent> registrations() {
        return shadowOf(game.getApplication()).getBroadcastIntents().stream()
                .filter(i -> YXAPIBaseBroadcastReceiver.ACTION_REGISTER.equals(i.getAction())).collect(Collectors.toList());
    }

    @Test
    public void entryActivityHandlesYixinsRequests() throws Exception {
        start(true);
        // A type 1 request with a title and transaction is only logged, so the check searches that
        // log tag for the title.
        Robolectric.buildActivity(YXEntryActivity.class, new Intent().putExtra(YXGameApiDelegate.EXTRA_TYPE, 1)
                .putExtra(YXGameApiDelegate.EXTRA_TITLE, "Bombs away").putExtra(YXGameApiDelegate.EXTRA_TRANSACTION, "t1")).setup();
        assertTrue(ShadowLog.getLogsForTag("---GalrovelPay--").stream().anyMatch(l -> l.msg.contains("title=Bombs away")));

        // The launch request needs a launcher activity to open, so one is added to Robolectric's
        // package manager with a MAIN and LAUNCHER filter.
        ComponentName launcher = new ComponentName(game, "com.galrovel.bombercn.GameActivity");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(launcher, main);
        YXEntryActivity entry = Robolectric.buildActivity(YXEntryActivity.class, new Intent()
                .putExtra(YXGameApiDelegate.EXTRA_TYPE, 3).putExtra(YXGameApiDelegate.EXTRA_EXT_INFO, "x")).setup().get();
        // Idling the main looper runs the posted work, after which the launcher start is recorded
        // on the entry activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launcher, shadowOf(entry).getNextStartedActivity().getComponent());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void appRegisterRegistersTheAppUnderTheConfigAppId() {
        // Android delivers it to the manifest's receiver whether or not the game has started.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty command registers nothing; only the launch command leads to a register
        // broadcast, carrying the configured app id.
        game.sendBroadcast(yixinBroadcast(LAUNCH, ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(registrations().isEmpty());
        game.sendBroadcast(yixinBroadcast(LAUNCH, "yixinlaunch"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yx5b1f0c7e2a9d4e63", registrations().get(0).getStringExtra("appId"));
    }

    @Test
    public void gameReceiverRegistersTheGameOnYixinLaunch() throws Exception {
        start(true);
        List<String> heard = new ArrayList<>();
        // Registered at runtime under its own action so the test broadcasts reach this receiver
        // directly.
        game.registerReceiver(new YXGameAPIBaseBroadcastReceiver() {
            @Override
            protected String getGameId() {
                return "game-1";
            }

            @Override
            protected void onAfterYixinStart(YXMessageProtocol protocol) {
                heard.add("start " + protocol.getAppId());
            }

            @Override
            protected void onOtherYixinNotify(YXMessageProtocol protocol, Bundle extras) {
                heard.add("other " + protocol.getCommand());
            }
        }, new IntentFilter("com.galrovel.test.YIXIN"), Context.RECEIVER_EXPORTED);
        // The launch command reaches onAfterYixinStart, share reaches onOtherYixinNotify, and the
        // empty command reaches neither.
        for (String command : new String[]{"yixinlaunch", "share", ""}) {
            game.sendBroadcast(yixinBroadcast("com.galrovel.test.YIXIN", command));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start yx-app", "other share"), heard);
        // Only the launch command also sends a register broadcast.
        assertEquals(1, registrations().size());
    }
}
