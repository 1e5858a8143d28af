/*
 * Runs one form POST for each execute call. execute shows an optional progress dialog and starts a
 * plain thread that calls post and read; the thread then posts the body and message back to the
 * main looper, which dismisses the dialog before the task runs. The url travels inside the params
 * map under ParamsMapBuilder.URL_KEY and is left out of the form body. Only HTTP 200 yields a
 * body; any other code gives null data together with the server's message.
 */
package com.galrovel.android.sdk.online.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a request's params, form-encoded in UTF-8, to the url that ParamsMapBuilder put in the
 * map, off the main thread, with a progress dialog when asked for; then hands the answer's body
 * (null when the request failed) to the task on the main thread.
 */
public class TaskHandler {
    private final Activity activity;
    private final boolean showDialog;
    private final int msgResId;
    private final Task task;

    public TaskHandler(Activity activity, boolean showDialog, int msgResId, Task task) {
        this.activity = activity;
        this.showDialog = showDialog;
        this.msgResId = msgResId;
        this.task = task;
    }

    public void execute(final Map<String, String> params) {
        // The dialog is shown on the calling thread, so execute must be called on the main thread
        // when showDialog is true; msgResId is read only in that case.
        final ProgressDialog dialog = showDialog ? ProgressDialog.show(activity, null, activity.getString(msgResId)) : null;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String body = null;
                String msg;
                // An IOException while connecting, writing or reading leaves body null and makes
                // msg the exception's text.
                try {
                    HttpURLConnection conn = post(params);
                    msg = conn.getResponseMessage();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        body = read(conn.getInputStream());
                    }
                } catch (IOException e) {
                    msg = e.toString();
                }
                // Copied into final locals so that the Runnable can capture them.
                final String data = body;
                final String message = msg;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        task.doTask(data, message);
                    }
                });
            }
        }.start();
    }

    private static HttpURLConnection post(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey().equals(ParamsMapBuilder.URL_KEY)) {
                continue;
            }
            // The separator goes before every pair but the first, and a null value is sent as
            // empty; for example, {url, a=1, b=null} gives "a=1&b=".
            if (form.length() > 0) {
                form.append('&');
            }
            String value = param.getValue() == null ? "" : param.getValue();
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(params.get(ParamsMapBuilder.URL_KEY)).openConnection();
        // Ten seconds each for connecting and for reading, given in milliseconds.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return conn;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int l;
        // read blocks until it has at least one byte, or returns -1 at the end, so the loop stops
        // at the stream's end.
        while ((l = in.read(buf)) > 0) {
            body.write(buf, 0, l);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
