package com.cydetec.jinggong.sdk.activity.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import start.BackEnd;
import start.ShownRows;

/** The schedule table (route decorate/new/schedule/list): the order's progress over the month's calendar of its stages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class ScheduleActivityTest {
    @Test
    public void theMonthsCalendarShowsUnderTheProgress() throws Exception {
        BackEnd.start();
        ScheduleActivity screen = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        RecyclerView list = ((APullRefreshView) screen.findViewById(R.id.recycleview)).mRecyclerView;
        // the calendar row is laid out with a height under the header and the stage bar
        assertTrue(ShownRows.await(list, 1) >= 1);
        assertEquals("水电阶段进行中", ((TextView) screen.findViewById(R.id.schedule_tv_header_subtitle)).getText().toString());
        String shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("2024年03月|") && shown.contains("|15|") && shown.contains("|29|"));
    }
}
