/*
 * Checks the startup path: the core loading and reporting ready, the announcement dialog and its
 * result callback, and what happens when the update server gives no answer. Server settings are
 * made before start() and undone in finally, so the next test sees the default server.
 */
package com.galrovel.channelClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galrovel.bombercn.netease.R;
import com.galrovel.sdk.ann.AnnouncentConfig;
import com.galrovel.ymx.sdk.GameHost;

import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.util.PreferenceUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InitTest extends GameTestBase {

    @Test
    public void startLoadsTheCoreAndShowsTheAnnouncement() throws Exception {
        start(false);
        List<Integer> heard = new CopyOnWriteArrayList<>();
        // The monitor records every code it hears; code 0 is awaited as the signal that goes with
        // isReady() being true below.
        YXGameApiFactory.get().registerGameMonitor((code, data) -> heard.add(code));
        assertTrue(GameHost.waitFor(() -> heard.contains(0)));
        assertTrue(YXGameApiFactory.get().isReady());
        assertEquals("1.0.0", PreferenceUtil.getCurrentCoreVer());
        assertTrue(awaitCall("returnInitAnnouncementRes(" + AnnouncentConfig.STATUS_SHOWN + ")"));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.galrovel_announcement_titlebg);
        assertEquals("公告", title.getText().toString());
        // The quit button must dismiss the dialog, checked on the latest shown dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.galrovel_announcement_quitBtn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the game's lifecycle calls pass through once started
        channel.onResume();
        channel.onGamePause();
        channel.onAgentOnlineActivityResult(game, 1, 0, null);
        channel.onDestroy();
        assertEquals("5", channel.getLoginType());
    }

    @Test
    public void noAnnouncementIsReportedAsNone() throws Exception {
        // An empty announcement value makes the server offer none, so the result callback carries
        // STATUS_NONE instead of STATUS_SHOWN.
        control("announcement=");
        try {
            start(true);
            assertTrue(awaitCall("returnInitAnnouncementRes(" + AnnouncentConfig.STATUS_NONE + ")"));
        } finally {
            control("reset=1");
        }
    }

    @Test
    public void updateServerWithoutAnswerEndsInTheUpdateFailureToast() throws Exception {
        control("offline=1");
        try {
            start(false);
            assertTrue(awaitToast("游戏更新失败，即将关闭，请重新启动游戏再次尝试更新。"));
            assertFalse(YXGameApiFactory.get().isReady());
            // the SDK's own start, with a monitor of its own: it hears that the core did not load
            clear(YXGameApiFactory.class, "api");
            List<Integer> heard = new CopyOnWriteArrayList<>();
            YXGameApiFactory.init(game, (code, data) -> heard.add(code));
            assertTrue(GameHost.waitFor(() -> heard.contains(-2)));
        } finally {
            control("reset=1");
        }
    }
}
