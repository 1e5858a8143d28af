/*
 * Opens the camera in onResume and releases it in onPause, starts the preview once the surface
 * exists, and decodes every preview frame with ZXing's QR reader. A frame whose text parses as a
 * hierarchical URI with a non-empty uid query parameter ends the scan: the uid goes to
 * GalrovelShareSDK's scan callback and the activity finishes. Frames without a code, and codes
 * that carry no uid, are ignored and scanning goes on.
 */
package com.galrovel.android.sdk.share;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galrovel.android.sdk.online.utils.IdentifierGetter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * The QR scanner: decodes the camera's preview frames until one holds a share link, then hands
 * the uid in the link to the scan callback. Back cancels.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";
    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the view are looked up by name in the host app's resources, so the app
        // must ship an activity_capture layout with a SurfaceView whose id is capture_view.
        setContentView(IdentifierGetter.getIdentifier(this, "activity_capture", "layout"));
        SurfaceView preview = findViewById(IdentifierGetter.getIdentifier(this, "capture_view", "id"));
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        camera.setPreviewCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared before release so that no frame arrives on a released camera.
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "camera preview failed", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Treats the frame's leading luminance plane, width by height bytes, as the image over the
        // whole frame, without mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Uri link = Uri.parse(reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
            // An opaque URI has no query to read, so it counts as having no uid; a link ending in
            // ?uid=42, for example, yields 42.
            String uid = link.isHierarchical() ? link.getQueryParameter("uid") : null;
            if (!TextUtils.isEmpty(uid)) {
                GalrovelShareSDK.scanCallback.onSuccess(uid);
                finish();
            }
        } catch (ReaderException e) {
            // no QR code in this frame: wait for the next
        }
    }

    @Override
    public void onBackPressed() {
        GalrovelShareSDK.scanCallback.onCancel();
        super.onBackPressed();
    }
}
