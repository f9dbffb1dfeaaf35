/*
 * Checks that a MonitorTextView reports the time of its first draw after a next-draw listener is
 * set, and reports it only once. The test lays the view out and registers a listener that collects
 * reported times. It then moves Robolectric's clock forward 120 ms and draws twice onto a
 * bitmap-backed canvas. Exactly one report must arrive, and its value must cover the 120 ms that
 * passed since the listener was set.
 */
package com.ke.libcore.core.pagemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ke.libcore.core.pagemonitor.view.MonitorTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawTimeMonitorTest {

    @Test
    public void theFirstDrawAfterTheListenerIsSetReportsItsTimeOnce() {
        MonitorTextView view = new MonitorTextView(org.robolectric.RuntimeEnvironment.getApplication());
        view.setText("page");
        view.layout(0, 0, 100, 40);
        final List<Long> times = new ArrayList<>();
        view.setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
            @Override
            public void onNextDrawFinished(Long drawFinshTime) {
                times.add(drawFinshTime);
            }
        });
        // The clock moves before any draw, so a time measured from registering the listener must
        // be at least 120.
        ShadowSystemClock.advanceBy(Duration.ofMillis(120));
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        view.dispatchDraw(canvas);
        // The second draw checks that the listener fires for the next draw only, not for every
        // draw after it.
        view.dispatchDraw(canvas);

        assertEquals(1, times.size());
        assertTrue("the time counts from setting the listener: " + times.get(0), times.get(0) >= 120);
    }
}
