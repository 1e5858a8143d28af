/*
 * Opens a payment gate screen for a trade once both the trade and the game API's access token pass
 * their checks. The constructor keeps the application context and writes the delegate into a
 * static field, so `getPayDelegate` returns whichever delegate was passed most recently. `pay`
 * checks the trade first, then the token, and on failure reports -1 to that delegate instead of
 * opening anything.
 */
package im.yixin.paysdk.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import im.yixin.gamesdk.YXActivityLauncher;
import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.util.YXLog;

public class YXPayApi {

	public static final String GATE_URL_KEY = "yxtradeGateUrl";
	public static final String GATE_TTRADESERIALID = "yxTradeSerialid";

	private Context applicationContext;
	/**
	 * Shared by every instance; each constructor call replaces it.
	 */
	private static YXPayDelegate payDelegate;

	public static YXPayDelegate getPayDelegate() {
		return payDelegate;
	}

	/**
	 * 申请支付相关SDK接口
	 * 
	 * @param applicationContext
	 *            上下文，保存其应用级上下文
	 * @param yxPayDelegate
	 *            事件回调监听
	 */
	public YXPayApi(Context applicationContext, YXPayDelegate yxPayDelegate) {
		this.applicationContext = applicationContext.getApplicationContext();
		YXPayApi.payDelegate = yxPayDelegate;
	}

	/**
	 * 验证access token是否可用
	 * 
	 * @return true | false
	 */
	private boolean isValidToken() {
		boolean isValidToken = !TextUtils.isEmpty(YXGameApiFactory.get().getToken());
		YXLog.d(YXPayApi.class, "valid access token :" + isValidToken);
		return isValidToken;
	}

	/**
	 * 验证交易是否可用
	 * 
	 * @param trade
	 *            交易对象
	 * @return true | false
	 */
	private boolean isValidTrade(YXTrade trade) {
		boolean isValidTrade = false;
		if (trade != null) {
			// Both id and gate URL must be non-empty; null or "" in either makes the trade
			// invalid.
			if (!TextUtils.isEmpty(trade.getId()) && !TextUtils.isEmpty(trade.getGateUrl())) {
				isValidTrade = true;
			}
		}
		YXLog.d(YXPayApi.class, "valid trade" + " :" + isValidTrade);
		return isValidTrade;
	}

	/**
	 * 支付YiXinPayment
	 * 
	 * @param trade
	 *            YiXinPayment交易data
	 */
	public void pay(YXTrade trade) {
		// Because of short-circuit evaluation, the token is only looked up when the trade is
		// valid.
		if (isValidTrade(trade) && isValidToken()) {
			Intent intent = new Intent();
			intent.putExtra(GATE_URL_KEY, trade.getGateUrl()); // 添加网关
			// Android requires this flag when starting an activity from a non-activity context
			// such as the application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			YXActivityLauncher.startCoreActivity(applicationContext, "im.yixin.paysdk.paygate.PayGateActivity", intent);
			YXLog.d(YXPayApi.class, "pay open webview");
		} else {
			if (payDelegate != null) {
				// -1 reports a rejected trade; with no delegate set, the failure is only logged.
				payDelegate.onTradeComplete(-1);
			}
			YXLog.e(YXPayApi.class, "invalid trade object");
		}
	}

}
