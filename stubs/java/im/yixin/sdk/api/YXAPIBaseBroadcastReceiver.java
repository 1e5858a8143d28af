// Stand-in for the Yixin open SDK.
package im.yixin.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import im.yixin.sdk.channel.YXMessageProtocol;

/**
 * Stand-in for the Yixin open SDK (outside code): hears Yixin's launch broadcast, registers the
 * app with Yixin under getAppId (a broadcast of ACTION_REGISTER to Yixin) and calls
 * onAfterYixinStart. A broadcast whose protocol doesn't parse or isn't valid is ignored.
 */
public abstract class YXAPIBaseBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTER = "im.yixin.sdk.api.Intent.ACTION_REGISTER";

    protected abstract String getAppId(Context context);

    protected void onAfterYixinStart(YXMessageProtocol protocol) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        YXMessageProtocol protocol = YXMessageProtocol.parseProtocol(intent);
        if (protocol == null || !protocol.isValid()) {
            return;
        }
        context.sendBroadcast(new Intent(ACTION_REGISTER).setPackage(protocol.getAppPackage())
                .putExtra("appId", getAppId(context)).putExtra("package", context.getPackageName()));
        onAfterYixinStart(protocol);
    }
}
