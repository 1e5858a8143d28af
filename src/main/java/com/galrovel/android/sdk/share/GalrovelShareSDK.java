/*
 * Keeps the share state in static fields. init stores the callbacks, registers the app id with the
 * WX API and sends two requests, whose answers arrive on the main thread in no fixed order. The
 * share link from the second answer is what creatUserQRCode encodes, so a QR code can be made only
 * after that request has succeeded. Scanning runs in CaptureActivity, which reads scanCallback
 * directly from this class, and both requests name the player by the stored login uid, which is
 * empty when none was saved.
 */
package com.galrovel.android.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.galrovel.android.sdk.online.GalrovelAgentOnline;
import com.galrovel.android.sdk.online.utils.JsonResolveUtils;
import com.galrovel.android.sdk.online.utils.ParamsMapBuilder;
import com.galrovel.android.sdk.online.utils.SPValueHandler;
import com.galrovel.android.sdk.online.utils.Task;
import com.galrovel.android.sdk.online.utils.TaskHandler;
import com.galrovel.android.sdk.share.callback.GalrovelCreatQRCodeCallBack;
import com.galrovel.android.sdk.share.callback.GalrovelInitCallback;
import com.galrovel.android.sdk.share.callback.GalrovelScanCallBack;
import com.galrovel.android.sdk.share.callback.GalrovelShareCallback;
import com.galrovel.android.sdk.share.callback.GalrovelShareLinkCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Galrovel share SDK: the share config and the player's share link from the Galrovel server, the
 * link as a QR code, the QR scanner and WeChat's answers to shares. The player is the uid of the
 * last login.
 */
public class GalrovelShareSDK {
    private static String appId;
    private static GalrovelShareCallback shareCallback;
    /**
     * Package-visible, not private, so that CaptureActivity can report scan results through it.
     */
    static GalrovelScanCallBack scanCallback;
    private static GalrovelCreatQRCodeCallBack creatQRCodeCallBack;
    /**
     * Null until the share-link request succeeds with a data object that holds share_link; it
     * stays null if that field is absent.
     */
    private static String shareLink;

    public static String getAppId() {
        return appId;
    }

    public static GalrovelShareCallback getShareCallback() {
        return shareCallback;
    }

    /**
     * Registers appId with WeChat, then asks for the share config and the player's share link.
     */
    public static void init(Activity activity, String appId, final GalrovelInitCallback initCallback,
                            final GalrovelShareLinkCallback shareLinkCallback, GalrovelShareCallback shareCallback,
                            GalrovelScanCallBack scanCallback, GalrovelCreatQRCodeCallBack creatQRCodeCallBack) {
        GalrovelShareSDK.appId = appId;
        GalrovelShareSDK.shareCallback = shareCallback;
        GalrovelShareSDK.scanCallback = scanCallback;
        GalrovelShareSDK.creatQRCodeCallBack = creatQRCodeCallBack;
        WXAPIFactory.createWXAPI(activity, appId, true).registerApp(appId);
        request(activity, "https://auth.example/share/config", new Task() {
            @Override
            public void doTask(String data, String msg) {
                JSONObject json = JsonResolveUtils.buildJSON(data);
                // errno defaults to 3 when the body is null, isn't JSON or lacks the field; such
                // an answer goes to initFail with "3" and the transport message, unless the JSON
                // has its own msg.
                int errno = JsonResolveUtils.getIntFromJson(json, "errno", 3);
                if (errno == 0) {
                    initCallback.initSuccess(JsonResolveUtils.getJsonObjectFromJson(json, "data").toString());
                } else {
                    initCallback.initFail(String.valueOf(errno), JsonResolveUtils.getStringFromJson(json, "msg", msg));
                }
            }
        });
        request(activity, "https://auth.example/share/link", new Task() {
            @Override
            public void doTask(String data, String msg) {
                JSONObject json = JsonResolveUtils.buildJSON(data);
                int errno = JsonResolveUtils.getIntFromJson(json, "errno", 3);
                if (errno == 0) {
                    JSONObject link = JsonResolveUtils.getJsonObjectFromJson(json, "data");
                    // The link is stored before onSuccess runs, so the callback may already call
                    // creatUserQRCode.
                    shareLink = JsonResolveUtils.getStringFromJson(link, "share_link", null);
                    shareLinkCallback.onSuccess(link.toString());
                } else {
                    shareLinkCallback.onFail(String.valueOf(errno), JsonResolveUtils.getStringFromJson(json, "msg", msg));
                }
            }
        });
    }

    private static void request(Activity activity, String url, Task task) {
        String[] keys = new String[]{"galrovel_key", "uid"};
        // The uid is whatever SPValueHandler last stored, "" before any login; no dialog is shown,
        // so the resource id 0 is never read.
        String[] values = new String[]{GalrovelAgentOnline.getGalrovelSdkKey(), SPValueHandler.getLoginUserID(activity)};
        new TaskHandler(activity, false, 0, task).execute(ParamsMapBuilder.buildParams(url, keys, values));
    }

    /**
     * Saves the share link's QR code as a PNG in the app's files.
     */
    public static void creatUserQRCode(Activity activity) {
        if (TextUtils.isEmpty(shareLink)) {
            creatQRCodeCallBack.onFailed("no share link yet");
            return;
        }
        try {
            // Asks for 400 by 400 pixels; the matrix's real size is read back below rather than
            // assumed.
            BitMatrix matrix = new QRCodeWriter().encode(shareLink, BarcodeFormat.QR_CODE, 400, 400);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major: pixel (x, y) sits at y * width + x, so x=3, y=2 in a 400-wide
                    // image is at 803.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            // The file name is the same each time, so a new code overwrites the last one.
            File file = new File(activity.getFilesDir(), "galrovel_qrcode.png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            creatQRCodeCallBack.onSuccess(file.getAbsolutePath());
        } catch (WriterException | IOException e) {
            creatQRCodeCallBack.onFailed(e.toString());
        }
    }

    public static void startScanQRCode(Activity activity) {
        // The result comes back through the scan callback given to init, not through an activity
        // result.
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }
}
