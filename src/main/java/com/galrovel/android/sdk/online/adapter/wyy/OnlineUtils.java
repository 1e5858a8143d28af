/*
 * Posts the player's feedback, together with the SDK key and the login token, through TaskHandler
 * under a progress dialog. It then maps the server's answer to one of three string resources and
 * toasts that message.
 */
package com.galrovel.android.sdk.online.adapter.wyy;

import android.app.Activity;
import android.widget.Toast;

import com.galrovel.android.sdk.online.GalrovelAgentOnline;
import com.galrovel.android.sdk.online.utils.IdentifierGetter;
import com.galrovel.android.sdk.online.utils.JsonResolveUtils;
import com.galrovel.android.sdk.online.utils.LogUtils;
import com.galrovel.android.sdk.online.utils.ParamsMapBuilder;
import com.galrovel.android.sdk.online.utils.Task;
import com.galrovel.android.sdk.online.utils.TaskHandler;

public class OnlineUtils {
    /**
     * Sends the player's feedback to the Galrovel server and toasts how it went.
     */
    public static void userFeedback(final Activity activity, String galrovelToken, String email, String advice,
                                    final String tag) {
        String url = "https://auth.example/feedback/add";
        // The dialog's text is the app's string resource found by name; the Task runs on the main
        // thread, so it can show the toast directly.
        TaskHandler handler = new TaskHandler(activity, true, IdentifierGetter.getStringIdentifier(activity, "galrovel_feedback"), new Task() {
            @Override
            public void doTask(String data, String msg) {
                LogUtils.d(tag, "feedback data=" + data);
                String result;
                // A failed request arrives as null data; a body that isn't JSON or lacks errno
                // reads errno as 3 and so lands on the error message, and only errno 0 counts as
                // success.
                if (data == null) {
                    result = "galrovel_request_data_null";
                } else if (JsonResolveUtils.getIntFromJson(JsonResolveUtils.buildJSON(data), "errno", 3) == 0) {
                    result = "galrovel_feedback_success";
                } else {
                    result = "galrovel_data_erro";
                }
                Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, result), Toast.LENGTH_SHORT).show();
            }
        });
        // Keys and values pair by index; the SDK key is whatever setGalrovelSdkKey stored, so it
        // must be set before feedback is sent.
        String[] keys = new String[]{"galrovel_key", "galrovel_token", "email", "advice"};
        String[] values = new String[]{GalrovelAgentOnline.getGalrovelSdkKey(), galrovelToken, email, advice};
        handler.execute(ParamsMapBuilder.buildParams(url, keys, values));
    }
}
