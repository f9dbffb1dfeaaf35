/*
 * Opens the schedule screen with no extras against the back end and takes the inner RecyclerView
 * of its pull-refresh view. Each test waits through ShownRows.await for a shown row. The first
 * reads the header subtitle and the rows' texts; the second finds day 15, climbs to the view that
 * takes the tap, and checks and closes the sheet that opens.
 */
package com.cydetec.jinggong.sdk.activity.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.APullRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.BackEnd;
import start.ShownRows;

/** The schedule table (route decorate/new/schedule/list): the order's progress over the month's calendar of its stages; a day opens its sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class ScheduleActivityTest {
    @Test
    public void theMonthsCalendarShowsUnderTheProgress() throws Exception {
        BackEnd.start();
        ScheduleActivity screen = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        // The rows live in the pull-refresh view's mRecyclerView field.
        RecyclerView list = ((APullRefreshView) screen.findViewById(R.id.recycleview)).mRecyclerView;
        // the calendar row is laid out with a height under the header and the stage bar
        assertTrue(ShownRows.await(list, 1) >= 1);
        assertEquals("水电阶段进行中", ((TextView) screen.findViewById(R.id.schedule_tv_header_subtitle)).getText().toString());
        String shown = ShownRows.texts(list);
        // Bars on both sides make 15 and 29 match only as whole texts, not inside a longer number;
        // the month shows as 2024年03月.
        assertTrue(shown, shown.contains("2024年03月|") && shown.contains("|15|") && shown.contains("|29|"));
    }

    @Test
    public void aDayWithNothingPlannedOpensItsSheetWhichCloses() throws Exception {
        BackEnd.start();
        ScheduleActivity screen = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        RecyclerView list = ((APullRefreshView) screen.findViewById(R.id.recycleview)).mRecyclerView;
        assertTrue(ShownRows.await(list, 1) >= 1);
        // find returns the first TextView reading 15, and the loop climbs to its nearest clickable
        // ancestor, the view that handles the day tap; a missing text gives null and fails here.
        View day = find(list, "15");
        while (!day.isClickable()) {
            day = (View) day.getParent();
        }
        day.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView title = sheet.findViewById(R.id.tv_title);
        TextView message = sheet.findViewById(R.id.tv_message);
        View close = sheet.findViewById(R.id.img_close);
        // The sheet titles the date as year.month.day without zero padding, 2024.3.15.
        assertEquals("2024.3.15", title.getText().toString());
        assertTrue(title.isShown() && title.getHeight() > 0 && message.isShown() && message.getHeight() > 0);
        assertTrue(message.getText().length() > 0);
        assertTrue(close.isShown() && close.getWidth() > 0);
        close.performClick();
        // The close icon dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    /**
     * Depth-first, parent before children; returns the first view whose text equals the given text
     * exactly, or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
