/*
 * Loads case filter data from the local back end into the shared filter managers, then drives a
 * room adapter in a bare RecyclerView. It checks selection of the unlimited item and of single
 * options, and the room request parameter built from the confirmed choice. Both managers are
 * singletons that persist across tests, so selections are cleared before the checks and again at
 * the end.
 */
package com.cydetec.jinggong.sdk.activity.picture.caselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.activity.picture.caselist.header.pop.room.RoomAdapter;
import com.cydetec.jinggong.sdk.multiunit.filter.cases.CaseFilterManager;
import com.cydetec.jinggong.sdk.multiunit.filter.cases.CaseSelectManager;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;

/**
 * The case list's room filter: the options load from the back end, "不限" stands selected while
 * nothing else is, a tap selects one option alone, and the confirmed choice becomes the list
 * request's room parameter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class CaseFilterStateTest {

    /**
     * Idling first lets pending adapter updates run. The exact 800×1600 layout then creates the
     * row's view holder, because findViewHolderForAdapterPosition returns null for a row that has
     * not been laid out.
     */
    private static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void roomFilterSelectsOneOptionAndUnlimitedWhenNone() throws Exception {
        BackEnd.start();
        CaseFilterManager.getInstance().requestData();
        // The loop polls up to 100 rounds of 50 ms until the data is ready. If it never becomes
        // ready, the room-count assertion fails.
        for (int i = 0; i < 100 && !CaseFilterManager.getInstance().isDataReady(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) { // answers another screen of this sandbox asked for land first
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CaseSelectManager select = CaseSelectManager.getInstance();
        select.clearSelectStatus(); // the managers outlive a test in the sandbox
        List<FilterItemBean> rooms = select.getRoomBeans();
        // The back end is expected to supply four room options.
        assertEquals(4, rooms.size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is attached to the list before data arrives, and the list is the activity's
        // whole content.
        RoomAdapter adapter = new RoomAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        final List<String> clicked = new ArrayList<>();
        // Tapped option names are recorded in tap order.
        adapter.setItemClickListener(bean -> clicked.add(bean.name));
        adapter.replaceData(rooms);
        // Before any tap, the unlimited item is selected and the adapter reports no selected
        // options.
        assertTrue(select.getRoomUnlimitItem().isSelected);
        assertTrue(adapter.getSelectedBeans().isEmpty());

        // Positions 2 and 3 hold 两居 and 三居, as the recorded clicks confirm.
        tap(list, 2);
        tap(list, 3);

        assertEquals("[两居, 三居]", clicked.toString());
        // Only the last tap stays selected: after two taps, exactly one option is selected, and it
        // is 三居.
        assertEquals(1, adapter.getSelectedBeans().size());
        assertEquals("三居", adapter.getSelectedBeans().get(0).name);
        assertFalse(select.getRoomUnlimitItem().isSelected);
        // Confirming the choice passes the adapter's selection to the manager, which turns 三居 into
        // the room parameter "3".
        select.replaceSelectBeans(adapter.getSelectedBeans());
        assertEquals("3", select.getRequestParamsRoom());
        select.clearSelectStatus(); // the case lists of later tests ask for every room count
    }
}
