/*
 * Robolectric tests for the main-material list activity. Each test goes through open(), which
 * starts the local back end and passes an order id and a list code in the intent. waitFor runs the
 * main looper until a condition holds, because the list arrives asynchronously. The first test
 * checks the tabs, the header, the confirm controls and the group and item counts. The second
 * reaches the activity's presenter by reflection, binds another order and list code, refreshes,
 * and checks that the item list is replaced rather than added to.
 */
package com.cydetec.jinggong.sdk.activity.beiwomaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.beiwomaterial.presenter.BeiwoMaterialPresenter;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import start.BackEnd;
import start.ShownRows;

/**
 * The main-material list (route decorate/material/classify): header, a tab per space, its groups and
 * items; loaded again, the pages show the list the back end sends then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class BeiwoMaterialActivityTest {

    /** The list of order p1's ML-2001, as the back end sends it. */
    private static BeiwoMaterialActivity open() {
        // Has to come before the activity is built, so that its first request reaches the local
        // back end.
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeiwoMaterialActivity.class)
                .putExtra("projectOrderId", "p1").putExtra("materialListCode", "ML-2001");
        return Robolectric.buildActivity(BeiwoMaterialActivity.class, intent).setup().get();
    }

    /** Runs the main thread until done, 5 s at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 100 rounds of 50 ms, about 5 s. The caller's assertions then report
        // whatever is still missing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheMaterialListWithATabPerSpace() throws Exception {
        BeiwoMaterialActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.material_tab_layout);
        // Two tabs mark that the list response has been applied, since each space becomes one tab.
        waitFor(() -> tabs.getTabCount() >= 2);
        assertEquals(2, tabs.getTabCount());
        assertEquals("客厅", tabs.getTabAt(0).getText().toString());
        assertEquals("枫林苑3-1201主材清单", ((TextView) activity.findViewById(R.id.tv_transform_home_title)).getText().toString());
        assertEquals("2026-11-02 | 枫林苑3-1201", ((TextView) activity.findViewById(R.id.tv_time_addr)).getText().toString());
        // to be confirmed, and this user may confirm
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_material_status_unconfirm).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_confirm).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_history).getVisibility());

        // One more idle runs work posted after the tabs were filled, such as list updates, before
        // the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView groups = activity.findViewById(R.id.left_category_list);
        RecyclerView items = activity.findViewById(R.id.right_category_list);
        // For the first tab the back end's data gives two groups on the left and three items on
        // the right.
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals(3, items.getAdapter().getItemCount());
    }

    @Test
    public void aReloadShowsTheItemsOfTheNewLoad() throws Exception {
        BeiwoMaterialActivity activity = open();
        TextView title = activity.findViewById(R.id.tv_transform_home_title);
        waitFor(() -> title.getText().length() > 0);
        RecyclerView items = activity.findViewById(R.id.right_category_list);
        // ShownRows.await waits until at least one row is laid out. ShownRows.texts joins the
        // shown rows' texts with a trailing bar each, so an item name is matched together with its
        // bar.
        assertTrue(ShownRows.await(items, 1) >= 1);
        assertTrue(ShownRows.texts(items).contains("橡木地板 12mm|"));

        // the page loads again (as after a confirm) and the back end now sends another version
        BeiwoMaterialPresenter presenter = ReflectionHelpers.getField(activity, "mBeiwoMaterialPresenter");
        // bindData must come before refreshData, so that the reload asks for the new order and
        // list code.
        presenter.bindData("3001", "ML-1999");
        presenter.refreshData();
        // The new title marks that the second response has been applied. Waiting for it keeps the
        // test from reading the list in the middle of the reload.
        waitFor(() -> title.getText().toString().equals("阳光花园 3号楼 1202 主材清单"));
        assertEquals("阳光花园 3号楼 1202 主材清单", title.getText().toString());
        // The list is looked up again, since the reload may have rebuilt the view.
        items = activity.findViewById(R.id.right_category_list);
        assertTrue(items != null && ShownRows.await(items, 1) >= 1);
        String shown = ShownRows.texts(items);
        // The first shown row must be the new list's first group and item, and no row of the old
        // list may remain, so rows left over from the first load fail the test. The message shows
        // the joined rows.
        assertTrue(shown, shown.startsWith("地面|强化复合地板 8mm|") && !shown.contains("橡木地板"));
    }
}
