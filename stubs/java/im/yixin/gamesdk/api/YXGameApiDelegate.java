// Stand-in for the Yixin core SDK plugin (sign-in service).
package im.yixin.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.sdk.api.IYXAPICallbackEventHandler;
import im.yixin.sdk.api.SendAuthToYX;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.ShowYXMessageFromYX;
import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;
import im.yixin.sdk.api.YXMessage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Yixin core SDK plugin's YXGameApi (a sign-in service, not rebuilt), loaded by
 * PluginManager from core.apk. login signs in a local account at once: the device's account, or
 * the account that Yixin's auth code names; each sign-in gets a fresh token and reports 1000,
 * logout reports 1001. exit answers "exit the game" unless a test has called setExitAnswer(false).
 * handleIntent reads a Yixin intent's extras (EXTRA_*) into the open SDK's request or answer.
 * What it doesn't handle goes to the shell.
 */
public class YXGameApiDelegate implements InvocationHandler {
    public static final String EXTRA_TYPE = "yx_type";
    public static final String EXTRA_ERR_CODE = "yx_errCode";
    public static final String EXTRA_CODE = "yx_code";
    public static final String EXTRA_TRANSACTION = "yx_transaction";
    public static final String EXTRA_TITLE = "yx_title";
    public static final String EXTRA_DESCRIPTION = "yx_description";
    public static final String EXTRA_EXT_INFO = "yx_extInfo";

    private static boolean exitGame = true;

    private final Object shell;
    private final Context appContext;
    private final Context pluginContext;
    private final List<YXGameCallbackListener<Void>> monitors = new CopyOnWriteArrayList<>();
    private GameAccount account;
    private String token;

    public YXGameApiDelegate(Object shell, Context appContext, Context pluginContext) {
        this.shell = shell;
        this.appContext = appContext;
        this.pluginContext = pluginContext;
    }

    /** A test's own call: false makes exit answer "go on playing". */
    public static void setExitAnswer(boolean exit) {
        exitGame = exit;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
            case "isReady":
                return true;
            case "getApplicationContext":
                return appContext;
            case "registerGameMonitor":
                monitors.add((YXGameCallbackListener<Void>) args[0]);
                return null;
            case "unregisterGameMonitor":
                monitors.remove(args[0]);
                return null;
            case "login":
                signIn(args.length == 1 ? deviceAccountId() : (String) args[1]);
                return null;
            case "logout":
                account = null;
                token = null;
                report(1001);
                return null;
            case "isLogin":
                return account != null;
            case "getToken":
                return token;
            case "getAccountInfo":
                ((YXGameCallbackListener<GameAccount>) args[0]).callback(account != null ? 0 : -1, account);
                return null;
            case "exit":
                ((YXGameCallbackListener<Boolean>) args[1]).callback(0, exitGame);
                return null;
            case "registerGame":
                appContext.sendBroadcast(new Intent(YXAPIBaseBroadcastReceiver.ACTION_REGISTER)
                        .putExtra("package", appContext.getPackageName()));
                return true;
            case "handleIntent":
                return handleIntent((Intent) args[0], (IYXAPICallbackEventHandler) args[1]);
            default:
                return method.invoke(shell, args);
        }
    }

    private String deviceAccountId() {
        SharedPreferences prefs = pluginContext.getSharedPreferences("yx_core_account", Context.MODE_PRIVATE);
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", "yx" + UUID.randomUUID().toString().replace("-", "")).apply();
        }
        return prefs.getString("id", null);
    }

    private void signIn(String accountId) {
        account = new GameAccount();
        account.setAccountId(accountId);
        account.setNick(accountId);
        account.setIcon("");
        token = UUID.randomUUID().toString();
        report(1000);
    }

    private void report(int code) {
        for (YXGameCallbackListener<Void> monitor : monitors) {
            monitor.callback(code, null);
        }
    }

    private boolean handleIntent(Intent intent, IYXAPICallbackEventHandler handler) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        switch (extras.getInt(EXTRA_TYPE)) {
            case 1:
                SendMessageToYX.Req message = new SendMessageToYX.Req();
                message.transaction = extras.getString(EXTRA_TRANSACTION);
                message.message = new YXMessage();
                message.message.title = extras.getString(EXTRA_TITLE);
                message.message.description = extras.getString(EXTRA_DESCRIPTION);
                handler.onReq(message);
                return true;
            case 2:
                SendAuthToYX.Resp auth = new SendAuthToYX.Resp();
                auth.transaction = extras.getString(EXTRA_TRANSACTION);
                auth.errCode = extras.getInt(EXTRA_ERR_CODE);
                auth.code = extras.getString(EXTRA_CODE);
                handler.onResp(auth);
                return true;
            case 3:
                ShowYXMessageFromYX.Req show = new ShowYXMessageFromYX.Req();
                show.transaction = extras.getString(EXTRA_TRANSACTION);
                show.extInfo = extras.getString(EXTRA_EXT_INFO);
                handler.onReq(show);
                return true;
            default:
                return false;
        }
    }
}
