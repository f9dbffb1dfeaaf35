/*
 * Exercises OrderManager's cancel and refund flows against the BackEnd server, whose base URL goes
 * into LibcoreTestApp before each test. Cancel shows a confirm dialog and sends its request only
 * after the right button is tapped, then reports through the callback and a toast. Refund checks
 * the order's current state and refuses with a toast. Answers arrive off the main thread, so await
 * idles the main looper until a condition holds.
 */
package com.cydetec.jinggong.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.cydetec.jinggong.store.order.OrderManager;
import com.ke.libcore.LibcoreTestApp;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;

/** Order actions against the stand-in back end: cancel after confirming, refund only while the order's state holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibcoreTestApp.class)
public class OrderActionsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The base URL is set before the activity is built, so every request the test makes
        // reaches this server.
        LibcoreTestApp.baseUrl = BackEnd.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls for up to ten seconds of wall time. Idling the main looper runs callbacks posted to
     * it, and yield lets network threads go on. The last check fails with a message if the
     * condition never held.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer from the stand-in", done.getAsBoolean());
    }

    @Test
    public void cancelAsksFirstThenReportsSuccess() {
        List<Boolean> answers = new ArrayList<>();
        OrderManager.get().cancelOrder(activity, "202612140001", answers::add);
        // Idling lets the dialog show before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right_btn).performClick();
        await(() -> !answers.isEmpty());
        // A successful cancel gives TRUE to the callback as well as showing the toast.
        assertEquals(Boolean.TRUE, answers.get(0));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundIsRefusedOnceTheOrderMovedOn() {
        // The order detail answers status "2"; a list row still showing status "1" is out of date.
        OrderManager.get().refundOrder(activity, "202612120002", "1", "1",
                "beikejinggong://decorate/material/refund/apply?orderNo=202612120002&orderKind=1");
        // Refund takes no callback, so the refusal toast's exact text is the condition awaited.
        await(() -> "商家已接单，暂不支持退款".equals(ShadowToast.getTextOfLatestToast()));
    }
}
