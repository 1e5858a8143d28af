/*
 * Adapts the Galrovel online adapter interface to a channel game SDK (YXGameApi) and pay SDK
 * (YXPayApi), covering channel login, visitor login, payment, logout and exit. initAdapter must
 * run first, because it stores the listeners and creates gameApi. The init callback of gameApi
 * drives channel login: it fetches the channel account, then exchanges the account id and token
 * with the auth server for a uid and galrovel token. Payment takes three steps: the pay server
 * issues an order id, a signed request returns a trade id and gate URL, and YXPayApi completes the
 * trade and reports to the pay listener. Login state (uid, token, channel-login flag and login
 * listener) lives in static fields shared by every instance.
 */
package com.galrovel.android.sdk.online.adapter.wyy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galrovel.android.sdk.online.GalrovelAgentOnline;
import com.galrovel.android.sdk.online.GalrovelLoginBean;
import com.galrovel.android.sdk.online.bean.ResultCode;
import com.galrovel.android.sdk.online.bean.GalrovelBaseInitParams;
import com.galrovel.android.sdk.online.bean.GalrovelBaseOrder;
import com.galrovel.android.sdk.online.bean.GalrovelBaseUserInfo;
import com.galrovel.android.sdk.online.constants.ConstantsHolder;
import com.galrovel.android.sdk.online.listener.GalrovelBaseOnlineAdapter;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineExitListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineLoginListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineLogoutListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlinePayResultListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineSwitchListener;
import com.galrovel.android.sdk.online.utils.ConfigValueHandler;
import com.galrovel.android.sdk.online.utils.Encrypter;
import com.galrovel.android.sdk.online.utils.IdentifierGetter;
import com.galrovel.android.sdk.online.utils.JsonResolveUtils;
import com.galrovel.android.sdk.online.utils.LogUtils;
import com.galrovel.android.sdk.online.utils.PackageInfoGetter;
import com.galrovel.android.sdk.online.utils.ParamsMapBuilder;
import com.galrovel.android.sdk.online.utils.PhoneInfoGetter;
import com.galrovel.android.sdk.online.utils.SPValueHandler;
import com.galrovel.android.sdk.online.utils.Task;
import com.galrovel.android.sdk.online.utils.TaskHandler;

import im.yixin.gamesdk.api.YXGameApi;
import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.api.YXGameCallbackListener;
import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.paysdk.api.YXPayApi;
import im.yixin.paysdk.api.YXPayConstants;
import im.yixin.paysdk.api.YXPayDelegate;
import im.yixin.paysdk.api.YXTrade;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网易適配器
 *
 */
public class WYYAdapter implements GalrovelBaseOnlineAdapter {
    private static String TAG = "WYYAdapter";
    /**
     * Assigned only in initSDK, so login, logout, pay signing and onQuit all depend on initAdapter
     * having run first.
     */
    private YXGameApi gameApi;
    /**
     * Static because the static requestLogin reports through it. Each initAdapter call replaces it
     * for all instances.
     */
    private static GalrovelOnlineLoginListener logListener;
    private GalrovelOnlinePayResultListener payListener;
    private GalrovelOnlineLogoutListener logoutListener;
    private GalrovelOnlineExitListener exitListener;
    private Activity activity;
    /**
     * Becomes true only after a successful channel login response. A visitor login or a channel
     * logout (code 1001) sets it back to false. doPay reads it to decide whether to start a login.
     */
    private static boolean isChannelLogin;
    /**
     * Both uid and galrovelToken come from the most recent successful login response, whether
     * channel or visitor. They stay null until one succeeds.
     */
    private static String galrovelToken;
    private static String uid;

    /**
     * The pay server's order id for the payment in progress. It is cleared at the start of each
     * doPay and read later by the trade-complete callback.
     */
    private String galrovelOrderId;
    /**
     * tradeId and payGateUrl both come from the trades response and are copied into the YXTrade
     * handed to YXPayApi.
     */
    private String tradeId;
    private String payGateUrl;

    /**
     * Saves every listener except the switch listener, which is dropped, and then initialises the
     * channel SDK. The debug flag from config decides whether LogUtils prints anything.
     */
    @Override
    public void initAdapter(final Activity activity, GalrovelOnlineLoginListener logListener,
                            GalrovelOnlinePayResultListener payListener, GalrovelBaseInitParams initParams,
                            GalrovelOnlineExitListener exitListener, GalrovelOnlineLogoutListener logoutListener,
                            GalrovelOnlineSwitchListener switchListener) {
        LogUtils.isShowLog = ConfigValueHandler.isDebugMode(activity);
        WYYAdapter.logListener = logListener;
        this.payListener = payListener;
        this.logoutListener = logoutListener;
        this.exitListener = exitListener;
        this.activity = activity;
        initSDK(activity);
    }

    /**
     * The listener given here receives every account event from the SDK, so the result of
     * gameApi.login arrives through it rather than through login itself. Codes 1000 and 1002 both
     * fetch account info, which starts the server login.
     */
    private void initSDK(final Activity activity) {
        gameApi = YXGameApiFactory.init(activity, new YXGameCallbackListener<Void>() {
            @Override
            public void callback(int code, Void data) {
                switch (code) {
                    case 1000:
						getAccountInfo(activity);
						break;
					case 1002:
						getAccountInfo(activity);
						break;
					case 1001:// 登出成功
						isChannelLogin = false;
						// logoutListener must already be set, which initAdapter ensures before
						// initSDK runs.
						logoutListener.onLogoutSuccess();
						break;
				}
			}
        });
    }

    /**
     * Only asks the SDK to show its login. The outcome returns later through the init callback,
     * then getAccountInfo, then requestLogin, and finally logListener.
     */
    @Override
    public void login(final Activity activity) {
        // 在 UI 线程调用 SDK 登录
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameApi.login(activity);
            }
        });
    }

    /**
     * Turns the SDK account into a server login. If the SDK call throws synchronously, the
     * exception is only logged, so logListener gets no result in that case.
     */
    public void getAccountInfo(final Activity activity) {
        try {
			Log.e("getAccountInfo", "----getAccountInfo");
			gameApi.getAccountInfo(new YXGameCallbackListener<GameAccount>() {
				@Override
				public void callback(int status, GameAccount data) {
					Log.e("getAccountInfo", "----status "+status);
					// Status 0 with a non-null account is the only success path. Every other
					// status reports a login failure.
					if (status == 0 && data != null) {
                        requestLogin(activity, data.getAccountId(), gameApi.getToken());
					} else {
                        logListener.loginResult(false, null, ResultCode.LOGIN_FAIL, "登录失败");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
            Log.e(TAG, "getAccountInfo error:" + e.getMessage());
		}
    }

    /**
     * Trades the channel account id and SDK token for a Galrovel uid and token. Either value being
     * null or empty fails at once without any request.
     */
    private static void requestLogin(final Activity activity, String accountId, String token) {
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(token)) {
            logListener.loginResult(false, null, ResultCode.LOGIN_FAIL, "获取sid失败");
            return;
        }
        String url = "https://auth.example/visitor/becomeBindUser";
        TaskHandler handler = new TaskHandler(activity, true, IdentifierGetter.getStringIdentifier(activity, "galrovel_login"), new Task() {
            @Override
            public void doTask(String data, String msg) {
                LogUtils.i(TAG, "data=" + data);
                // A null data value is reported as a failure and also shown as a toast.
                if (data == null) {
                    logListener.loginResult(false, null, ResultCode.LOGIN_FAIL, "登录失败");
                    Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "galrovel_request_data_null"), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = JsonResolveUtils.buildJSON(data);
                        // getInt throws when errno is missing or not numeric. The catch below
                        // turns that, like any other JSON error, into a login failure.
                        int errno = jsonObject.getInt("errno");
                        if (errno == 0) {
                            LogUtils.d(TAG, "登陆成功");
                            JSONObject dataObject = JsonResolveUtils.getJsonObjectFromJson(jsonObject, "data");
                            uid = JsonResolveUtils.getStringFromJson(dataObject, "uid", null);
                            galrovelToken = JsonResolveUtils.getStringFromJson(dataObject, "galrovel_token", null);

                            // Records a channel login, so later doPay calls skip the login
                            // redirect. The uid is saved as the user id with login type "user".
                            isChannelLogin = true;
                            SPValueHandler.setLoginUserID(activity, uid);
                            SPValueHandler.setLoginType(activity, "user");
                            LogUtils.d(TAG, "uid:" + uid);

                            GalrovelLoginBean loginBean = new GalrovelLoginBean(galrovelToken, uid);
                            logListener.loginResult(true, loginBean, ResultCode.LOGIN_SUCCESS, msg);
                        } else {
                            LogUtils.d(TAG, "登录失败");
                            logListener.loginResult(false, null, ResultCode.LOGIN_FAIL, "登录失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        logListener.loginResult(false, null, ResultCode.LOGIN_FAIL, "登录失败");
                    }
                }
            }
        });
        // keys and values are paired by position, 10 each, so an entry added to one array must be
        // added at the same index in the other. galrovel_uid carries the uid saved by an earlier
        // visitor login, if there was one.
        String[] keys = new String[]{"galrovel_key", "platform", "code", "uid", "user_imei", // IMEI
                "android_id", "game_channel_id", "game_version", "galrovel_uid", ConstantsHolder.UINFO_DEVICE_ID};
        String[] values = new String[]{GalrovelAgentOnline.getGalrovelSdkKey(), "wangyi", token, accountId,// token: 登陆返回的 授权码
                PhoneInfoGetter.getIMEI(activity), PhoneInfoGetter.getAndroidID(activity),
                ConfigValueHandler.getChannel(activity), PhoneInfoGetter.getAppVersionName(activity),
                SPValueHandler.getVisitorLoginUserID(activity), SPValueHandler.getDeviceID(activity)};
        Map<String, String> params = ParamsMapBuilder.buildParams(url, keys, values);
        handler.execute(params);
    }

    @Override
    public void switchUser(Activity activity) {

    }

    @Override
    public void releaseAdapter(Activity activity) {

    }

    /**
     * Runs on the UI thread. Success comes back through the init callback as code 1001, which
     * clears isChannelLogin and notifies logoutListener.
     */
    @Override
    public void logout(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameApi.logout();
            }
        });
    }

    @Override
    public void doPay(Activity activity, GalrovelBaseOrder orderInfo) {
        // When no channel login has succeeded and getLoginONOFF returns false, a channel login
        // starts and this order is dropped. The caller has to call doPay again after login.
        if (!isChannelLogin && !ConfigValueHandler.getLoginONOFF(activity)) {
            Log.i(TAG, "--doPay uid=" + null + ",--发起第三方登陆");
            login(activity);
            return;
        }

        // Cleared so a server id from an earlier payment can't reach this order's callbacks.
        galrovelOrderId = null;
        // The cast requires callers to pass a WYYOrder. If the order id is null, no request is
        // made and no pay callback fires.
        final WYYOrder galrovelOrder = (WYYOrder) orderInfo;
        if (galrovelOrder.getOrderId() != null) {// 订单号不为空时 向 GalroVel_server 端请求order
            requestOrderId(activity, galrovelOrder);
        }
    }

    private void requestOrderId(final Activity activity, final WYYOrder galrovelOrder) {
        String url = "https://pay.example/juhezhifu/getOrderId/";
        TaskHandler handler = new TaskHandler(activity, true, IdentifierGetter.getStringIdentifier(activity, "galrovel_request_order"),
                new Task() {
                    @Override
                    public void doTask(String data, String msg) {
                        Log.i("requestOrderId", "---data = " + data);
                        if (data == null) {
                            payListener.onPayFailed(galrovelOrder.getOrderId(), "", String.valueOf(galrovelOrder.getAmount()), ResultCode.LOGIN_FAIL, "pay fail");
                            Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "galrovel_request_data_null"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONObject jsonObject = JsonResolveUtils.buildJSON(data);
                        // When errno is missing it defaults to 3, and any nonzero value takes the
                        // failure branch.
                        int errno = JsonResolveUtils.getIntFromJson(jsonObject, "errno", 3);
                        if (errno == 0) {
                            JSONObject orderObject = JsonResolveUtils
                                    .getJsonObjectFromJson(jsonObject, "data");
                            galrovelOrderId = JsonResolveUtils.getStringFromJson(orderObject,
                                    "orderId", null);
                            String orderTime = JsonResolveUtils.getStringFromJson(orderObject,
                                    "orderTime", null);
                            // The next step is signed with the new order id and orderTime, so it
                            // only runs when the server returned an order id.
                            if (!TextUtils.isEmpty(galrovelOrderId)) {
                                requestTrades(activity, galrovelOrder, galrovelOrderId, orderTime, getSign(galrovelOrderId, orderTime, galrovelOrder));
                            } else {
                                LogUtils.d(TAG, "galrovelSDK服务器获取订单号为null");
                                payListener.onPayFailed(galrovelOrder.getOrderId(), "", String.valueOf(galrovelOrder.getAmount()), ResultCode.LOGIN_FAIL, "pay fail");
                                Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "galrovel_data_erro"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            LogUtils.d(TAG, "获取订单号失败");
                            payListener.onPayFailed(galrovelOrder.getOrderId(), "", String.valueOf(galrovelOrder.getAmount()), ResultCode.LOGIN_FAIL, "pay fail");
                            Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "galrovel_data_erro"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // There are 15 keys and 15 values, paired by index. totalfee converts the amount to a
        // decimal, for example 650 becomes 650 / 100.0f = 6.5, sent as "6.5". feeway and idfa are
        // sent empty.
        String[] keys = new String[]{"galrovel_key", "ChannelID", "quantity", // 购买数量
                "totalfee", "feeway", "imei", "idfa", "platform",
                "gameUserId", // zplaysdk uid
                "cpDefineInfo", "gameOrderId", "name", "sign", "ver", "sitename"};
        // The sign value is the uppercase MD5 of the SDK key, the game order id, the static uid
        // and a fixed suffix joined in that order, so it changes whenever any of these does.
        String[] values = new String[]{GalrovelAgentOnline.getGalrovelSdkKey(),
                ConfigValueHandler.getChannel(activity), String.valueOf(galrovelOrder.getGoodsCount()), // 购买数量
                String.valueOf(galrovelOrder.getAmount() / 100.0f),
                "", PhoneInfoGetter.getIMEI(activity), "", "android",
                SPValueHandler.getLoginUserID(activity), galrovelOrder.getProductDesc(),
                galrovelOrder.getOrderId(), galrovelOrder.getProductName(),
                Encrypter.doMD5EncodeWithUppercase(new StringBuilder(String.valueOf(GalrovelAgentOnline.getGalrovelSdkKey())).append(galrovelOrder.getOrderId()).append(uid).append("SIGN_SALT_PLACEHOLDER").toString()),
                PackageInfoGetter.getAppVersionName(activity.getPackageManager(),
                        activity.getPackageName()), "wangyi"};
        Map<String, String> params = ParamsMapBuilder.buildParams(url, keys, values);
        handler.execute(params);
    }

    /**
     * Asks the pay server for a trade, then pays it through YXPayApi. The response must contain
     * both trade_serialid and pay_url, or the payment is failed.
     */
    private void requestTrades(final Activity activity, final WYYOrder galrovelOrder, String thirdpartOrderId,
                               String thirdpartOrderTime, String sign) {
        String url = "https://pay.example/wangyi/PayServerOnline/zdren1";
        TaskHandler handler = new TaskHandler(activity, true, IdentifierGetter.getStringIdentifier(activity, "galrovel_request_order"),
                new Task() {
                    @Override
                    public void doTask(String data, String msg) {
                        Log.i("requestTrades", "---data = " + data);
                        if (data == null) {
                            payListener.onPayFailed(galrovelOrder.getOrderId(), "", String.valueOf(galrovelOrder.getAmount()), ResultCode.LOGIN_FAIL, "pay fail");
                            Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "galrovel_request_data_null"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONObject jsonObject = JsonResolveUtils.buildJSON(data);
                        if (jsonObject.has("trade_serialid") && jsonObject.has("pay_url")) {
                            tradeId = JsonResolveUtils.getStringFromJson(jsonObject, "trade_serialid", null);
                            payGateUrl = JsonResolveUtils.getStringFromJson(jsonObject, "pay_url", "");

                            final YXTrade trade = new YXTrade();
                            trade.setId(tradeId);
                            trade.setGateUrl(payGateUrl);
                            // The trade starts with result 0 before being passed to pay. The final
                            // outcome arrives in onTradeComplete.
                            trade.setResult(0);

                            YXPayApi api = new YXPayApi(activity, new YXPayDelegate() {
                                @Override
                                public void onTradeComplete(int resultCode) {
                                    Log.i("--", "---resultCode =" + resultCode);
                                    // The success and cancel callbacks, and the other failure
                                    // case, report galrovelOrderId, which at this point still
                                    // holds the id from the current requestOrderId.
                                    if (resultCode == 0) { // 成功
                                        payListener.onPaySuccess(galrovelOrder.getOrderId(), galrovelOrderId, String.valueOf(galrovelOrder.getAmount()));
                                    } else if (resultCode == 1) { // 取消
                                        payListener.onPayFailed(galrovelOrder.getOrderId(), galrovelOrderId, String.valueOf(galrovelOrder.getAmount()), ResultCode.PAY_CANCEL, "pay cancel");
                                    } else {// 不成功
                                        payListener.onPayFailed(galrovelOrder.getOrderId(), galrovelOrderId, String.valueOf(galrovelOrder.getAmount()), ResultCode.LOGIN_FAIL, "pay fail");
                                    }
                                }
                            });
                            api.pay(trade);
                        } else {
                            LogUtils.d(TAG, "galrovelSDK服务器获取订单号为null");
                            payListener.onPayFailed(galrovelOrder.getOrderId(), "", String.valueOf(galrovelOrder.getAmount()), ResultCode.LOGIN_FAIL, "pay fail");
                            Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "galrovel_data_erro"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // The signed fields in getSign are v, thirdpart_orderid, thirdpart_ordertime, tradeName,
        // access_token and goodscount, in that order. price is sent but not signed.
        String[] keys = new String[]{"v", "thirdpart_orderid", "thirdpart_ordertime",
                "tradeName", "price", "access_token", "goodscount", "sign"};
        String[] values = new String[]{String.valueOf(YXPayConstants.YX_PAY_SDK_VERSION),
                thirdpartOrderId, thirdpartOrderTime, galrovelOrder.getProductName(), String.valueOf(galrovelOrder.getAmount() / 100.0f), gameApi.getToken(),// token: 登陆返回的 授权码
                String.valueOf(galrovelOrder.getGoodsCount()), sign };
        Map<String, String> params = ParamsMapBuilder.buildParams(url, keys, values);
        handler.execute(params);
    }

    /**
     * Builds the RSA signature over the SDK version, order id, URL-encoded order time, product
     * name, access token and goods count, all concatenated without separators. For example, a
     * space in orderTime becomes "+" and ":" becomes "%3A" before signing. The private key comes
     * from config, and any signing error is logged and yields an empty string.
     */
    private String getSign(String orderId, String orderTime, WYYOrder galrovelOrder) {
        String accessToken = gameApi.getToken();
        String privateKey = ConfigValueHandler.getPrivateKey(activity);
        orderTime = URLEncoder.encode(orderTime);
        String beforeSignStr = new StringBuilder(String.valueOf(YXPayConstants.YX_PAY_SDK_VERSION)).append(orderId).append(orderTime)
                .append(galrovelOrder.getProductName()).append(accessToken).append(galrovelOrder.getGoodsCount()).toString();
        String signStr = "";
        try {
            signStr = RSA.sign(RSA.getPrivateKey(privateKey), beforeSignStr);
        } catch (Exception e) {
            Log.e(TAG, "二次 sign 错误：" + e.getMessage());
        }
        return signStr;
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void sdkSubmitExtendData(GalrovelBaseUserInfo userInfo) {
        GalrovelUserInfo galrovelUserInfo = (GalrovelUserInfo) userInfo;
        galrovelUserInfo.getZoneName();
        galrovelUserInfo.getRoleName();
        galrovelUserInfo.getRoleLevel();
    }

    @Override
    public void onGalrovelUserFeedback(Activity activity, String email, String advice) {
        // Sends the token from the last login, channel or visitor, which is null if no login has
        // succeeded yet.
        OnlineUtils.userFeedback(activity, galrovelToken, email, advice, TAG);
    }

    @Override
    public void userCenter(Activity activity) {

    }

    @Override
    public void onGalrovelResume(Activity activity) {

    }

    @Override
    public void onGalrovelPause(Activity activity) {

    }

    /**
     * Shows the SDK exit dialog on the UI thread. A true answer calls exitPlay and anything else
     * calls continuePlay, both with an empty message.
     */
    @Override
    public void onQuit(final Activity activity) {
        //运行在 UI 线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameApi.exit(activity, new YXGameCallbackListener<Boolean>() {
                    @Override
                    public void callback(int code, Boolean exitGame) {
                        if (exitGame) {
                            exitListener.exitPlay("");
                        } else {
                            exitListener.continuePlay("");
                        }
                    }
                });
            }
        });
    }

    /**
     * The device id is the uppercase MD5 of IMEI followed by Android ID. It is stored before the
     * request so that requestLogin can send it later under UINFO_DEVICE_ID.
     */
    @Override
    public void visitorLogin(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String deviceId = Encrypter.doMD5EncodeWithUppercase(PhoneInfoGetter.getIMEI(activity) + PhoneInfoGetter.getAndroidID(activity));
                SPValueHandler.setDeviceID(activity, deviceId);
                requestVisitorLogin(activity, deviceId);
            }
        });
    }

    // 游客登陆
    private void requestVisitorLogin(final Activity activity, String deviceId) {
        // An empty device id fails the login at once without any request.
        if (TextUtils.isEmpty(deviceId)) {
            logListener.loginResult(false, null, ResultCode.LOGIN_FAIL, "获取token失败");
            return;
        }
        String url = "https://auth.example/visitor/login";
        TaskHandler handler = new TaskHandler(activity, false, IdentifierGetter.getStringIdentifier(activity, "galrovel_login"), new Task() {
            @Override
            public void doTask(String data, String msg) {
                LogUtils.d(TAG, "游客登陆结果　data:" + data);
                if (data == null) {
                    logListener.loginResult(false, null, ResultCode.LOGIN_FAIL, "登录失败");
                    Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "galrovel_request_data_null"), Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = JsonResolveUtils.buildJSON(data);
                    int errno = JsonResolveUtils.getIntFromJson(jsonObject, "errno", 3);
                    if (errno == 0) {
                        LogUtils.d(TAG, "登陆成功");
                        JSONObject dataObject = JsonResolveUtils.getJsonObjectFromJson(jsonObject, "data");
                        uid = JsonResolveUtils.getStringFromJson(dataObject, "uid", null);
                        galrovelToken = JsonResolveUtils.getStringFromJson(dataObject, "galrovel_token", null);

                        // A visitor login clears the channel flag, so doPay starts a channel login
                        // unless getLoginONOFF returns true. The uid is saved both as the login
                        // user and as the visitor user, and requestLogin later sends it as
                        // galrovel_uid.
                        isChannelLogin = false;
                        LogUtils.d(TAG, "uid:" + uid);
                        SPValueHandler.setLoginUserID(activity, uid);
                        SPValueHandler.setVisitorLoginUserID(activity, uid);
                        SPValueHandler.setLoginType(activity, "visitor");

                        GalrovelLoginBean galrovelLoginBean = new GalrovelLoginBean(galrovelToken, uid);
                        logListener.loginResult(true, galrovelLoginBean, ResultCode.LOGIN_SUCCESS, "登陆成功");
                    } else {
                        LogUtils.d(TAG, "登录失败");
                        logListener.loginResult(false, null, ResultCode.LOGIN_FAIL, "登录失败");
                    }
                }
            }
        });
        // There are 6 keys and 6 values paired by index. The device id sent here is the same one
        // stored by visitorLogin.
        String[] keys = new String[]{"galrovel_key", ConstantsHolder.UINFO_DEVICE_ID, ConstantsHolder.GALROVEL_KEY_IMEI,
                ConstantsHolder.GALROVEL_ANDROID_ID, "game_channel_id", "game_version"};
        String[] values = new String[]{GalrovelAgentOnline.getGalrovelSdkKey(), deviceId, PhoneInfoGetter.getIMEI(activity),
                PhoneInfoGetter.getAndroidID(activity), ConfigValueHandler.getChannel(activity), PhoneInfoGetter.getAppVersionName(activity)};
        Map<String, String> params = ParamsMapBuilder.buildParams(url, keys, values);
        handler.execute(params);
    }

    @Override
    public void doRealNameRegisterAndAddictionQuery(Activity activity) {

    }
}
