/*
 * Starts the local back end, opens the exploration table list for order P1 and polls until the
 * pull-refresh list has data. It then checks that there are two tables, that both are laid out,
 * and the name of the second one.
 */
package com.cydetec.jinggong.sdk.activity.explorationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.archives.ArchivesDetailBean;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** Exploration tables (route of the exploration table screen): one row a table of the order's archive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class ExplorationTableActivityTest {

    @Test
    public void theTablesShowAsRows() throws Exception {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplorationTableActivity.class).putExtra("projectOrderId", "P1");
        ExplorationTableActivity activity = Robolectric.buildActivity(ExplorationTableActivity.class, intent).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recycler);
        // Up to 100 rounds of 50 ms, about 5 s. The loop ends as soon as any row has arrived.
        for (int i = 0; i < 100 && list.getAdapter().getData().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getData().size());
        // both tables are laid out with a height under the title bar
        assertTrue(ShownRows.await(list.mRecyclerView, 2) >= 2);
        // getData returns untyped items, so the row is cast to the archive item bean to read its
        // name.
        assertEquals("水电勘测表", ((ArchivesDetailBean.ArchivesDetailItemBean) list.getAdapter().getData().get(1)).name);
    }
}
