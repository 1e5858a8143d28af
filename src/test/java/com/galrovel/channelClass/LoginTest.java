/*
 * Covers the routes into the game's login callback: the game's own login, YXEntryActivity
 * receiving an auth answer, and visitor login, plus logout, quit and feedback. A successful login
 * puts a nonzero uid in CallbackLoginUser. A failed one is recorded as CallbackLoginUser(5,0,,,),
 * with uid 0 and empty fields.
 */
package com.galrovel.channelClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galrovel.android.sdk.online.adapter.wyy.WYYAdapter;
import com.galrovel.android.sdk.online.utils.SPValueHandler;
import com.galrovel.bombercn.netease.R;
import com.galrovel.bombercn.netease.yxapi.YXEntryActivity;
import com.galrovel.ymx.sdk.GameHost;

import im.yixin.gamesdk.api.YXGameApiDelegate;
import im.yixin.gamesdk.api.YXGameApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends GameTestBase {

    @Test
    public void loginReachesTheGameWithTheAccountsUid() throws Exception {
        start(true);
        String uid = login();
        assertNotEquals("0", uid);
        // A second login of the same account must give back the same uid.
        assertEquals(uid, login());
    }

    /**
     * Builds the Intent an auth answer arrives with, using type 2. An errCode of 0 carries a code
     * to log in with, while -2 and -4 are the cancelled and refused cases checked below.
     */
    static Intent yixinAuthAnswer(int errCode, String code) {
        return new Intent().putExtra(YXGameApiDelegate.EXTRA_TYPE, 2)
                .putExtra(YXGameApiDelegate.EXTRA_ERR_CODE, errCode).putExtra(YXGameApiDelegate.EXTRA_CODE, code);
    }

    @Test
    public void yixinAuthAnswerLogsInWithItsCode() throws Exception {
        start(true);
        // isClickLogin is set before each answer that should end in a login callback, because
        // start() leaves it false.
        ChannelCommonInterface.isClickLogin = true;
        Robolectric.buildActivity(YXEntryActivity.class, yixinAuthAnswer(0, "yx-code-1")).setup();
        assertTrue(awaitCall("CallbackLoginUser"));
        assertNotEquals("0", last("CallbackLoginUser").split(",")[1]);

        calls.clear();
        ChannelCommonInterface.isClickLogin = true;
        // An empty code still produces a login callback, but in the failure form with uid 0.
        Robolectric.buildActivity(YXEntryActivity.class, yixinAuthAnswer(0, "")).setup();
        assertTrue(awaitCall("CallbackLoginUser(5,0,,,)"));

        // An error answer finishes the entry activity at once and only shows a toast.
        assertTrue(Robolectric.buildActivity(YXEntryActivity.class, yixinAuthAnswer(-2, null)).setup().get().isFinishing());
        assertTrue(awaitToast("用户取消"));
        Robolectric.buildActivity(YXEntryActivity.class, yixinAuthAnswer(-4, null)).setup();
        assertTrue(awaitToast("用户拒绝"));
    }

    @Test
    public void visitorLoginKeepsTheVisitor() throws Exception {
        start(true);
        ChannelCommonInterface.isClickLogin = true;
        // Visitor login stores the uid it gets and a nonempty device id in preferences; both are
        // checked below.
        new WYYAdapter().visitorLogin(game);
        assertTrue(awaitCall("CallbackLoginUser"));
        String uid = last("CallbackLoginUser").split(",")[1];
        assertNotEquals("0", uid);
        assertEquals(uid, SPValueHandler.getVisitorLoginUserID(game));
        assertFalse(SPValueHandler.getDeviceID(game).isEmpty());

        // With the server offline, the same visitor login ends in the failure callback even though
        // a visitor uid is already stored.
        control("offline=1");
        try {
            calls.clear();
            ChannelCommonInterface.isClickLogin = true;
            new WYYAdapter().visitorLogin(game);
            assertTrue(awaitCall("CallbackLoginUser(5,0,,,)"));
        } finally {
            control("reset=1");
        }
    }

    @Test
    public void onlyALogoutStartedByTheSdkReachesTheGame() throws Exception {
        start(true);
        login();
        // A logout the game asks for must not be echoed back to it; the sleep gives a late
        // callback time to appear before its absence is asserted.
        channel.sendLogout();
        assertTrue(GameHost.waitFor(() -> !YXGameApiFactory.get().isLogin()));
        Thread.sleep(300);
        assertNull(last("CallbackOnlineLogout"));

        login();
        // A logout started on the API side is reported to the game.
        YXGameApiFactory.get().logout();
        assertTrue(awaitCall("CallbackOnlineLogout()"));
    }

    @Test
    public void quitExitsUnlessThePlayerGoesOn() throws Exception {
        start(true);
        channel.onQuit();
        assertTrue(awaitCall("ExitGame()"));
        calls.clear();
        // With a false exit answer the player goes on, so no ExitGame is sent. The answer is set
        // through a static method and is restored in finally so later tests get the default.
        YXGameApiDelegate.setExitAnswer(false);
        try {
            channel.onQuit();
            assertNull(last("ExitGame"));
        } finally {
            YXGameApiDelegate.setExitAnswer(true);
        }
    }

    @Test
    public void feedbackIsSent() throws Exception {
        start(true);
        login();
        new WYYAdapter().onGalrovelUserFeedback(game, "player@example.com", "more maps");
        assertTrue(awaitToast(game.getString(R.string.galrovel_feedback_success)));
    }
}
