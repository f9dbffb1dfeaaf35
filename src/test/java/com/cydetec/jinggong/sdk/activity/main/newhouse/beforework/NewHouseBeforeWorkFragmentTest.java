/*
 * Robolectric test that starts the stub back end, adds the before-work fragment to a plain
 * BaseActivity and reads the texts of its list once the answer is bound. It checks that each key
 * node shows directly followed by its state, first among the early rows and then again after row 2
 * is asked for.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.refreshrecycle.refresh.APullRefreshView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** The new house tab's before-work stage: the order's header and a card per key node with its state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class NewHouseBeforeWorkFragmentTest {
    @Test
    public void showsTheKeyNodesOfTheOrderWithTheirStates() throws Exception {
        BackEnd.start();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        NewHouseBeforeWorkFragment stage = new NewHouseBeforeWorkFragment();
        // commitNow adds the fragment synchronously, so its view exists when this returns and
        // getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stage).commitNow();
        // Four rounds of a one-second main-looper idle plus a 250 ms real sleep: the sleep lets
        // the answer arrive off the main thread, and the idle runs what it posts back.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(250);
        }
        RecyclerView list = ((APullRefreshView) stage.getView().findViewById(R.id.recycleview)).mRecyclerView;
        // the rows the tab lays out with a height, as a user sees them
        assertTrue(ShownRows.await(list, 2) >= 2);
        String shown = ShownRows.texts(list);
        // The names and states are joined by bars, so this passes only when the state comes right
        // after that node's name.
        assertTrue(shown, shown.contains("设计交底|已完成|"));
        // Row 2 is asked for before the texts are read again, so the next check can reach a card
        // the first read may have missed.
        ShownRows.row(list, 2);
        shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("材料进场|进行中|"));
    }
}
