/*
 * Makes a real QR code image and feeds it to BarCodeScanActivity as a picked image. ZXing encodes
 * a URL into a 300×300 module matrix, which is painted into a bitmap and saved as PNG in the cache
 * directory. The file's URI is then delivered through onActivityResult. NATIVE graphics mode makes
 * the bitmap pixels and PNG compression real, so the screen's decoder sees an actual image. The
 * test polls until the screen finishes, then reads its result.
 */
package com.ke.libcore.base.support.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.support.dig.event.DigEvent;

import org.junit.After;
import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The scan screen reads the code of a picked image and returns its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarCodeScanActivityTest {

    @Before
    public void noEventUploads() {
        DigEvent.isDigEnable = false;
    }

    @After
    public void eventUploadsAgain() {
        DigEvent.isDigEnable = true;
    }

    @Test
    public void aPickedImageWithACodeReturnsTheCodesText() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        // At 300×300 each matrix cell maps to exactly one pixel, and a true cell becomes black.
        BitMatrix matrix = new QRCodeWriter().encode("https://127.0.0.1/house/42", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(image)) {
            // PNG is lossless and ignores the quality value, so the saved file keeps the exact
            // black and white modules.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        BarCodeScanActivity activity = Robolectric.buildActivity(BarCodeScanActivity.class).setup().get();
        // Request code 1 and RESULT_OK, with the file URI as data, stand in for the image picker
        // returning.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        long end = System.currentTimeMillis() + 10_000;
        // Decoding may finish off the main thread, so the looper is pumped every 20 ms for up to
        // 10 s until the screen finishes.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // A result_type of 1 and the encoded URL as result_string show that the text round-trips
        // through encode and decode.
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("https://127.0.0.1/house/42", result.getStringExtra("result_string"));
    }
}
