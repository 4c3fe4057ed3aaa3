/*
 * Drives the QR scan screen through its pick-from-gallery path. A helper draws a real QR code into
 * a PNG, grants permissions, opens the activity, taps the gallery button and answers the pick
 * intent with the file. With an accepted serial, the bind page must be started carrying that
 * serial. With a refused serial, nothing may be started and a toast must appear.
 */
package com.bradenia.ai.ds_platform.qr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;

import com.bradenia.ai.ds_platform.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    /** 生成二维码图片，从相册选它 */
    private ShadowActivity pickQrImage(String text) throws Exception {
        // QRCodeWriter returns a 300 by 300 matrix, and each true cell becomes a black pixel and
        // each false cell a white one, giving an image of the same size that can be decoded.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "qr.png");
        // PNG is lossless and ignores the quality argument, so the saved file holds exactly the
        // drawn pixels.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both permissions are granted before the activity is created, so it can use the camera
        // and read the picked file without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // 静音模式下不放提示音（读 raw 资源的文件描述符在 Java 17 上要 --add-opens java.base/java.io）
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.right_text).performClick();
        // The gallery button has to start an ACTION_PICK intent; the assertion stops the helper
        // early if the button does something else.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the result as if the gallery had returned this file's URI, which leads the
        // activity to decode the image.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // 300 ms of looper time lets the decoding and the navigation or toast that follows finish
        // before the tests inspect the result.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return shadow;
    }

    @Test
    public void ourDeviceCodeOpensTheBindPage() throws Exception {
        ShadowActivity shadow = pickQrImage("https://example.com/d?sn=A6010C000000000000000042");
        Intent next = shadow.getNextStartedActivity();
        // The bind page is checked by its class name string, so this test needs no reference to
        // that class.
        assertEquals("com.cyredex.smart.module.device.BindScreenDeviceActivity", next.getComponent().getClassName());
        assertEquals("A6010C000000000000000042", next.getStringExtra(CaptureActivity.SCAN_DEVICE_SN));
    }

    @Test
    public void foreignCodeIsRefused() throws Exception {
        ShadowActivity shadow = pickQrImage("https://example.com/d?sn=ZZ9999000000000000000042");
        // The helper has already consumed the pick intent, so null here means nothing was started
        // after the scan.
        assertNull(shadow.getNextStartedActivity());
        assertEquals("二维码不正确", ShadowToast.getTextOfLatestToast());
    }
}
