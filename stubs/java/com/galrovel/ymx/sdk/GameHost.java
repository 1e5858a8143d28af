// Stand-in for the game (the host example that the README starts).
package com.galrovel.ymx.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import com.galrovel.android.sdk.share.CaptureActivity;
import com.galrovel.channelClass.ChannelCommonInterface;

import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.plugin.hook.ActivityThreadHelper;
import im.yixin.util.reflect.Reflect;

import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the game (the host example): it runs the channel under Robolectric as the game
 * does, with a plain activity of its own: onApplicationOnCreate, InitSDK and initShare, then the
 * calls given as words in the system property "game" (README: the start command). It waits for
 * each result and prints what the game receives (PlatformSDK) and each toast. Where Android would
 * start an activity, it does the system's part; as the camera, it hands the scanner a frame.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    public static final String WECHAT_APP_ID = "wx5f2c0d1e3b7a9c41";
    static final String USAGE = "usage: -Dgame=\"[login] [pay <productId> <orderId>] [logout] [quit] [qrcode] [scan <png>] ...\"";

    @Test
    public void play() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformSDK platform = PlatformSDK.getInstance();
        platform.setRole("player", "1");
        ChannelCommonInterface channel = start(game);
        report("start", waitFor(() -> YXGameApiFactory.get().isReady()), 0);
        channel.initShare(WECHAT_APP_ID);
        String[] words = System.getProperty("game", "").trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            int calls = platform.calls.size();
            int toasts = shownToasts().size();
            BooleanSupplier toasted = () -> shownToasts().size() > toasts;
            switch (words[i]) {
                case "login":
                    channel.senduserLogin(5);
                    report("login", waitFor(() -> received(calls, "CallbackLoginUser")), toasts);
                    // the share link is the player's: asked for again once the player is known
                    int shareToasts = shownToasts().size();
                    channel.initShare(WECHAT_APP_ID);
                    report("share", waitFor(() -> received(calls, "returnQrCodePath")), shareToasts);
                    break;
                case "pay":
                    channel.Channelpay(words[++i], words[++i]);
                    report("pay", waitFor(() -> {
                        Intent started = shadowOf(game.getApplication()).getNextStartedActivity();
                        if (started != null) {
                            runProxied(started);
                        }
                        return toasted.getAsBoolean();
                    }), toasts);
                    break;
                case "logout":
                    channel.sendLogout();
                    report("logout", waitFor(() -> !YXGameApiFactory.get().isLogin()), toasts);
                    break;
                case "quit":
                    channel.onQuit();
                    report("quit", waitFor(() -> received(calls, "ExitGame")), toasts);
                    break;
                case "qrcode":
                    channel.createNewQRCode();
                    String path = platform.calls.size() > calls ? platform.calls.get(calls) : "";
                    path = path.startsWith("returnQrCodePath(") ? path.substring(17, path.length() - 1) : "";
                    ChannelCommonInterface.qrCodeImg = new ImageView(game);
                    channel.showQRCodeImg(path);
                    System.out.println("qrCodeImg shows " + ChannelCommonInterface.qrCodeImg.getDrawable());
                    report("qrcode", true, toasts);
                    break;
                case "scan":
                    channel.scanQRCode();
                    Intent scan = shadowOf(game.getApplication()).getNextStartedActivity();
                    CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
                    handFrame(scanner, words[++i]);
                    report("scan", waitFor(() -> received(calls, "scanQRCallBack")), toasts);
                    break;
                default:
                    System.out.println(USAGE);
            }
        }
    }

    /** The game's start: the application's, then the main activity's. */
    public static ChannelCommonInterface start(Activity game) throws InterruptedException {
        for (int i = 0; i < 100 && !serverUp(); i++) {
            Thread.sleep(100); // the server stand-in starts beside the tests
        }
        ChannelCommonInterface.onApplicationOnCreate(game.getApplication());
        ChannelCommonInterface channel = ChannelCommonInterface.getInstance();
        channel.InitSDK(game);
        return channel;
    }

    private static boolean serverUp() {
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper until done, for at most 20 s; false when it timed out. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return true;
    }

    /** The system's part for a started activity: the instrumentation makes it, then it runs. */
    public static Activity runProxied(Intent intent) {
        try {
            Instrumentation instrumentation = ActivityThreadHelper.getCurrent().getInstrumentation();
            Activity activity = instrumentation.newActivity(GameHost.class.getClassLoader(),
                    intent.getComponent().getClassName(), intent);
            ActivityController.of(activity, intent).setup();
            return activity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The camera's part: the PNG as a preview frame (NV21, its grey as luminance). */
    public static void handFrame(CaptureActivity scanner, String png) {
        Bitmap image = BitmapFactory.decodeFile(png);
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = image.getPixel(x, y);
                frame[y * width + x] = (byte) ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3);
            }
        }
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        scanner.onPreviewFrame(frame, camera);
        camera.release();
    }

    public static boolean received(int from, String call) {
        List<String> calls = PlatformSDK.getInstance().calls;
        for (int i = from; i < calls.size(); i++) {
            if (calls.get(i).startsWith(call)) {
                return true;
            }
        }
        return false;
    }

    public static List<Toast> shownToasts() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
    }

    public static String toastText(Toast toast) {
        return Reflect.on(shadowOf(toast)).field("text").get();
    }

    private static void report(String word, boolean answered, int toastsBefore) {
        List<Toast> toasts = shownToasts();
        for (int i = toastsBefore; i < toasts.size(); i++) {
            System.out.println("toast: " + toastText(toasts.get(i)));
        }
        if (!answered) {
            System.out.println(word + ": no answer");
        }
    }
}
