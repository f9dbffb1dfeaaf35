package com.cydetec.jinggong.sdk.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;

/**
 * The admin screen's filters: the options load from the back end per group; picking an item in a
 * group selects it alone in that group, keeps that group's code for the next search and tells the
 * screen to reload; the other groups keep theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class AdminFilterRulesTest {

    @Test
    public void oneItemAGroupAndItsCodeKeptForTheSearch() throws Exception {
        BackEnd.start();
        AdminManager manager = AdminManager.getInstance();
        manager.initFilterData();
        manager.setPlaceCount(AdminManager.PLACE_STATUS);
        manager.adminFilterList();
        for (int i = 0; i < 100 && manager.getFilterItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, manager.getFilterItemCount());

        final List<String> reloads = new ArrayList<>();
        manager.setOnFilterSelectedListener(() -> reloads.add(manager.getStatus()));
        manager.setSelected(0);
        manager.setSelected(1);
        assertFalse(manager.getSelectedItem(0).isSelected);
        assertTrue(manager.getSelectedItem(1).isSelected);
        assertEquals("4", manager.getStatus());
        assertEquals("[2, 4]", reloads.toString());

        manager.setPlaceCount(AdminManager.PLACE_CAMERA);
        manager.setSelected(0);
        assertEquals("1", manager.getCamera());
        assertEquals("4", manager.getStatus());
        assertEquals("", manager.getGbCode());
    }
}
