/*
 * Fetches the current announcement for this channel and app version, then reports one of three
 * statuses. initSDK sends the request through TaskHandler, and its Task reads errno and the data
 * object. Only when the request succeeded and data has content does show build a dialog from the
 * galrovel_announcement layout. The InitCallBack hears one status per answer, and hears closeShow
 * later, when that dialog goes away.
 */
package com.galrovel.sdk.ann;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrovel.android.sdk.online.utils.ConfigValueHandler;
import com.galrovel.android.sdk.online.utils.IdentifierGetter;
import com.galrovel.android.sdk.online.utils.JsonResolveUtils;
import com.galrovel.android.sdk.online.utils.ParamsMapBuilder;
import com.galrovel.android.sdk.online.utils.PhoneInfoGetter;
import com.galrovel.android.sdk.online.utils.Task;
import com.galrovel.android.sdk.online.utils.TaskHandler;

import org.json.JSONObject;

/**
 * The game's announcement: initSDK asks the Galrovel server for the current one and shows it in a
 * dialog when there is one.
 */
public class AnnouncentConfig {
    public static final int STATUS_SHOWN = 1;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_REQUEST_FAILED = -1;

    public interface InitCallBack {
        /**
         * STATUS_SHOWN, STATUS_NONE or STATUS_REQUEST_FAILED.
         */
        void initCallback(int status);

        /**
         * The player closed the announcement.
         */
        void closeShow();
    }

    public static void initSDK(final Activity activity, final InitCallBack initCallBack) {
        String url = "https://auth.example/announcement/current";
        TaskHandler handler = new TaskHandler(activity, false, 0, new Task() {
            @Override
            public void doTask(String data, String msg) {
                JSONObject json = JsonResolveUtils.buildJSON(data);
                JSONObject announcement = JsonResolveUtils.getJsonObjectFromJson(json, "data");
                // errno is checked first, and a missing errno falls back to a non-zero default, so
                // it counts as a failed request rather than as no announcement.
                if (JsonResolveUtils.getIntFromJson(json, "errno", 3) != 0) {
                    initCallBack.initCallback(STATUS_REQUEST_FAILED);
                } else if (!announcement.has("content")) {
                    initCallBack.initCallback(STATUS_NONE);
                } else {
                    // The dialog is shown before STATUS_SHOWN is reported, so the caller hears it
                    // after show returns.
                    show(activity, announcement, initCallBack);
                    initCallBack.initCallback(STATUS_SHOWN);
                }
            }
        });
        // keys and values are paired by index, so both arrays must keep the same order and length.
        String[] keys = new String[]{"game_channel_id", "game_version"};
        String[] values = new String[]{ConfigValueHandler.getChannel(activity), PhoneInfoGetter.getAppVersionName(activity)};
        handler.execute(ParamsMapBuilder.buildParams(url, keys, values));
    }

    private static void show(Activity activity, JSONObject announcement, final InitCallBack initCallBack) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(IdentifierGetter.getIdentifier(activity, "galrovel_announcement", "layout"));
        TextView title = dialog.findViewById(IdentifierGetter.getIdentifier(activity, "galrovel_announcement_titlebg", "id"));
        title.setText(JsonResolveUtils.getStringFromJson(announcement, "title", ""));
        WebView content = dialog.findViewById(IdentifierGetter.getIdentifier(activity, "galrovel_announcement_webView", "id"));
        // The content is HTML loaded with no base URL, so relative links in it have nothing to
        // resolve against.
        content.loadDataWithBaseURL(null, JsonResolveUtils.getStringFromJson(announcement, "content", ""), "text/html", "UTF-8", null);
        dialog.findViewById(IdentifierGetter.getIdentifier(activity, "galrovel_announcement_quitBtn", "id"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // closeShow hangs on dismissal rather than on the quit button, so any way the dialog
        // closes, including a back press, reaches it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                initCallBack.closeShow();
            }
        });
        dialog.show();
    }
}
