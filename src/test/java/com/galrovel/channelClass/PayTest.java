/*
 * Drives Channelpay after login through order creation, the pay gate activity and the result
 * toast. PayGateActivity.setPaid decides whether the gate reports success, and only the success
 * path delivers the order id to the game.
 */
package com.galrovel.channelClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galrovel.android.sdk.online.utils.SPValueHandler;
import com.galrovel.bombercn.netease.R;
import com.galrovel.ymx.sdk.GameHost;

import im.yixin.paysdk.api.YXPayApi;
import im.yixin.paysdk.api.YXTrade;
import im.yixin.paysdk.paygate.PayGateActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTestBase {

    /** Pays, doing the system's part for the pay gate, until the toast comes. */
    private void pay(String productId, String orderId, String toast) throws Exception {
        // Robolectric records started activities without running them. Each poll therefore takes
        // the next recorded start, runs it through GameHost.runProxied, and stops once the
        // expected toast has shown.
        channel.Channelpay(productId, orderId);
        assertTrue(GameHost.waitFor(() -> {
            Intent started = shadowOf(game.getApplication()).getNextStartedActivity();
            if (started != null) {
                GameHost.runProxied(started);
            }
            return ShadowToast.showedToast(toast);
        }));
    }

    @Test
    public void paidGateReachesTheGameWithItsOrderId() throws Exception {
        start(true);
        login();
        // The paid flag is set statically, so it is reset in finally to keep the unpaid default
        // for other tests.
        PayGateActivity.setPaid(true);
        try {
            pay("gold_60", "ORDER-1", "支付成功");
            assertTrue(awaitCall("GalrovelPayCallback(ORDER-1)"));
        } finally {
            PayGateActivity.setPaid(false);
        }
    }

    @Test
    public void unpaidGateFails() throws Exception {
        start(true);
        login();
        pay("gold_300", "ORDER-2", "支付失败");
        assertNull(last("GalrovelPayCallback"));
    }

    @Test
    public void aSecondPayWhileTheFirstRunsIsDropped() throws Exception {
        start(true);
        login();
        int dialogs = ShadowDialog.getShownDialogs().size();
        channel.Channelpay("gold_60", "ORDER-5");
        // ORDER-5 is left running when the helper starts ORDER-6, which is the pay that should be
        // dropped.
        pay("gold_60", "ORDER-6", "支付失败");
        // one order request and one trade request: the second pay was dropped
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failingServerAnswerFails() throws Exception {
        start(true);
        login();
        // An empty order id shows the data-error string as well as the failure toast.
        pay("gold_60", "", "支付失败");
        assertTrue(ShadowToast.showedToast(game.getString(R.string.galrovel_data_erro)));
    }

    @Test
    public void unknownProductGetsTheToastAndSendsNothing() throws Exception {
        start(true);
        login();
        // An unknown product is rejected before any request, so exactly one toast is shown.
        channel.Channelpay("no_such_product", "ORDER-3");
        assertEquals("找不到计费点", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void payWithoutLoginLogsInInstead() throws Exception {
        start(true);
        // Without a login, Channelpay logs in first. A user id gets stored, yet no login callback
        // reaches the game and no toast shows. The pay that follows then runs on that login and
        // fails at the unpaid gate.
        channel.Channelpay("gold_60", "ORDER-4");
        assertTrue(GameHost.waitFor(() -> !SPValueHandler.getLoginUserID(game).isEmpty()));
        assertNull(last("CallbackLoginUser"));
        assertEquals(0, ShadowToast.shownToastCount());
        pay("gold_60", "ORDER-4", "支付失败");
    }

    @Test
    public void payApiRefusesAnInvalidTradeOrToken() throws Exception {
        start(true);
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // Both a null trade and a trade with an id and gate URL but no token are refused, each
        // reporting -1 through the callback.
        YXPayApi api = new YXPayApi(game, codes::add);
        api.pay(null);
        YXTrade trade = new YXTrade();
        trade.setId("T1");
        trade.setGateUrl("https://pay.example/gate?trade=T1");
        api.pay(trade);
        assertEquals(List.of(-1, -1), codes);
    }
}
