/*
 * Walks the scan chain by hand, since Robolectric records launches but does not start activities.
 * startScan on a plain page records an intent, the bridge is built from it, and the scan screen is
 * built from the intent the bridge started for a result. The test then checks that the close and
 * light views are laid out and that the viewfinder really draws. Clicking close finishes the
 * screen, and its result is handed back to the bridge so the page's callback sees the outcome.
 */
package com.ke.libcore.base.support.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.R;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.qrcode.jg.lib_zxing.camera.CameraManager;
import com.ke.libcore.support.dig.event.DigEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The QR scan a page opens through the scan bridge: it draws its viewfinder, its close and light lie over the camera, and close ends the scan with no code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class QrCodeScanActivityTest {

    @Before
    public void noEventUploads() {
        DigEvent.isDigEnable = false;
    }

    @After
    public void eventUploadsAgain() {
        DigEvent.isDigEnable = true;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void closeEndsTheScanWithNoCode() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the lambda write the scanned code, and it stays null if no code
        // comes back.
        String[] scanned = new String[1];
        QrCodeScanFlutterBridegActivity.startScan(page, code -> scanned[0] = code);
        QrCodeScanFlutterBridegActivity bridge = Robolectric.buildActivity(QrCodeScanFlutterBridegActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // Both the intent and the requestCode are kept, because the result must go back to the
        // bridge under that same code.
        ShadowActivity.IntentForResult scan = shadowOf(bridge).getNextStartedActivityForResult();
        QrCodeScanActivity screen = Robolectric.buildActivity(QrCodeScanActivity.class, scan.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View close = screen.findViewById(R.id.iv_close);
        View light = screen.findViewById(R.id.light_layout);
        // isShown together with a nonzero size proves each view is laid out and visible, not
        // merely present in the hierarchy.
        assertTrue(close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
        assertTrue(light.isShown() && light.getWidth() > 0 && light.getHeight() > 0);
        assertEquals("打开手电筒", ((TextView) screen.findViewById(R.id.tv_light_status)).getText().toString());
        // the screen draws: the scan line's art lies across the top of the viewfinder's frame
        View finder = screen.findViewById(R.id.viewfinder_view);
        // The viewfinder is drawn into a bitmap of its own size. The pixel 20 px below the framing
        // rect's top, at its horizontal centre, must match the top-left pixel of the scan_light
        // drawable.
        Bitmap shot = Bitmap.createBitmap(finder.getWidth(), finder.getHeight(), Bitmap.Config.ARGB_8888);
        finder.draw(new Canvas(shot));
        Rect frame = CameraManager.get().getFramingRect();
        assertEquals(BitmapFactory.decodeResource(screen.getResources(), R.drawable.scan_light).getPixel(0, 0),
                shot.getPixel(frame.centerX(), frame.top + 20));

        close.performClick();
        assertTrue(screen.isFinishing());
        // The screen's own result code and intent, set by close, are replayed into the bridge,
        // which then finishes and hands its callback no code.
        bridge.onActivityResult(scan.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(bridge.isFinishing());
        assertNull(scanned[0]);
    }
}
