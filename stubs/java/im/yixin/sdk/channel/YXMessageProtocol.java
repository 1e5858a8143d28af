// Stand-in for the Yixin open SDK.
package im.yixin.sdk.channel;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Yixin open SDK (outside code): what a Yixin broadcast carries in its extras:
 * the sending Yixin app's package, the command, the app id and the SDK version.
 */
public class YXMessageProtocol {
    public static final String EXTRA_APP_PACKAGE = "yx_appPackage";
    public static final String EXTRA_COMMAND = "yx_command";
    public static final String EXTRA_APP_ID = "yx_appId";
    public static final String EXTRA_SDK_VERSION = "yx_sdkVersion";

    private final Bundle extras;

    private YXMessageProtocol(Bundle extras) {
        this.extras = extras;
    }

    /** Null for an intent without extras. */
    public static YXMessageProtocol parseProtocol(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras == null ? null : new YXMessageProtocol(extras);
    }

    /** Valid when it names its sender and a command. */
    public boolean isValid() {
        return !YXMessageUtil.isBlank(getAppPackage()) && !YXMessageUtil.isBlank(getCommand());
    }

    public String getAppPackage() {
        return extras.getString(EXTRA_APP_PACKAGE);
    }

    public String getCommand() {
        return extras.getString(EXTRA_COMMAND);
    }

    public String getAppId() {
        return extras.getString(EXTRA_APP_ID);
    }

    public long getSdkVersion() {
        return extras.getLong(EXTRA_SDK_VERSION);
    }
}
