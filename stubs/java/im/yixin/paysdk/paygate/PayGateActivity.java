// Stand-in for the Yixin core SDK plugin's pay gate (billing service).
package im.yixin.paysdk.paygate;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import im.yixin.paysdk.api.YXPayApi;

/**
 * Stand-in for the Yixin core plugin's pay gate (a billing service, not rebuilt): it ends the
 * trade at once through YXPayApi's delegate, unpaid (1, cancelled) unless a test has called
 * setPaid(true).
 */
public class PayGateActivity extends Activity {
    private static boolean paid;

    /** A test's own call. */
    public static void setPaid(boolean paid) {
        PayGateActivity.paid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("PayGate", "gate " + getIntent().getStringExtra(YXPayApi.GATE_URL_KEY) + (paid ? ": paid" : ": unpaid"));
        YXPayApi.getPayDelegate().onTradeComplete(paid ? 0 : 1);
        finish();
    }
}
