package com.cydetec.jinggong.sdk.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

/** The IM card at the bottom of a case: its texts, and a mostly downward drag on its handle closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMBottomPopWindowTest {

    private static void drag(View handle, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50 + dx, 100 + dy, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50 + dx, 100 + dy, 0));
    }

    @Test
    public void showsTheCardAndADownwardDragClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IMBottomPopWindow card = new IMBottomPopWindow(activity);
        card.show(null, "Designer Li", "Ask about this case", "case", "hello", null);
        assertTrue(card.isShowing());
        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("Designer Li", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Ask about this case", ((TextView) content.findViewById(R.id.tv_dec)).getText().toString());

        View handle = content.findViewById(R.id.view_move);
        drag(handle, 30, 20);   // more sideways than down
        assertTrue(card.isShowing());
        drag(handle, 0, -40);   // upward
        assertTrue(card.isShowing());
        drag(handle, 5, 20);    // down
        assertFalse(card.isShowing());
    }
}
