/*
 * Follows sharing from initShare to a QR code image on disk and decodes it with ZXing to check the
 * share link. It then shows the image in an ImageView and feeds it back through the scanner
 * activity. A second test checks that the WX entry activity maps each WeChat response code onto
 * the share callback and finishes.
 */
package com.galrovel.channelClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.galrovel.android.sdk.share.CaptureActivity;
import com.galrovel.android.sdk.share.callback.GalrovelShareCallback;
import com.galrovel.bombercn.netease.wxapi.WXEntryActivity;
import com.galrovel.ymx.sdk.GameHost;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends GameTestBase {

    @Test
    public void shareLinkBecomesAQrCodeThatTheScannerReads() throws Exception {
        start(true);
        String uid = login();
        channel.initShare(GameHost.WECHAT_APP_ID);
        assertTrue(awaitCall("returnQrCodePath("));
        // Strips the call name and its parentheses, leaving the file path recorded between them.
        String path = last("returnQrCodePath(").replaceAll("^returnQrCodePath\\((.*)\\)$", "$1");
        assertEquals("50", ChannelCommonInterface.coin);

        Bitmap image = BitmapFactory.decodeFile(path);
        // RGBLuminanceSource needs ARGB ints; getPixels fills them row by row with a stride equal
        // to the image width.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // The link in the image must equal the static share_link and end with the logged-in uid.
        assertEquals(ChannelCommonInterface.share_link, link);
        assertTrue(link.endsWith("uid=" + uid));

        ChannelCommonInterface.qrCodeImg = new ImageView(game);
        channel.showQRCodeImg(path);
        assertNotNull(ChannelCommonInterface.qrCodeImg.getDrawable());
        // An empty path shows the missing-image toast instead of loading an image.
        channel.showQRCodeImg("");
        assertEquals("二维码图片不存在", ShadowToast.getTextOfLatestToast());

        channel.scanQRCode();
        // scanQRCode only records the scanner Intent, which is replayed into a real
        // CaptureActivity so a frame can be fed to it.
        Intent scan = shadowOf(game).getNextStartedActivity();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The saved QR image is handed to the scanner as a frame. The scan callback must carry the
        // uid taken from the link, and the scanner must finish.
        GameHost.handFrame(scanner, path);
        assertTrue(awaitCall("scanQRCallBack(" + uid + ")"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void wechatAnswersReachTheShareCallback() throws Exception {
        start(true);
        List<String> heard = new CopyOnWriteArrayList<>();
        channel.shareCallback = new GalrovelShareCallback() {
            @Override
            public void onSuccess(String data) {
                heard.add("success");
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onError(String erro) {
                heard.add("error");
            }
        };
        channel.initShare(GameHost.WECHAT_APP_ID);
        // Codes 0, -2 and -3 map in this order to success, cancel and error, and every answer also
        // finishes its entry activity.
        for (int errCode : new int[]{0, -2, -3}) {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = errCode;
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }
        assertEquals(List.of("success", "cancel", "error"), heard);
    }
}
