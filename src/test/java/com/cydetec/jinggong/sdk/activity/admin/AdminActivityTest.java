/*
 * The test drives the admin screen against the back end that BackEnd.start() brings up. It builds
 * AdminActivity and runs the main looper until both the current construction text and two list
 * rows have arrived, then checks the header and the first laid-out row. It then searches twice,
 * once with a word that has spaces around it and once with a word that matches nothing. list and
 * rows reach inside the PullRefreshRecycleView, so row counts come from the adapter's data, while
 * ShownRows checks what is actually laid out.
 */
package com.cydetec.jinggong.sdk.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** The admin screen (route decorate/superadmin): the current construction and the searchable list of constructions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class AdminActivityTest {

    /**
     * Returns the RecyclerView held in the mRecyclerView field of the admin_recycleview wrapper;
     * every row check in this test goes through it.
     */
    private static RecyclerView list(AdminActivity activity) {
        PullRefreshRecycleView refresh = activity.findViewById(R.id.admin_recycleview);
        return refresh.mRecyclerView;
    }

    /**
     * Counts the BaseQuickAdapter's data list, which fills as soon as a response is bound, even
     * before layout; this is why ShownRows.await is needed on top of it to see laid-out rows.
     */
    private static int rows(AdminActivity activity) {
        return ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getData().size();
    }

    @Test
    public void showsTheCurrentConstructionAndTheListAndSearches() throws Exception {
        BackEnd.start();
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class).setup().get();
        TextView current = activity.findViewById(R.id.admin_current_construction);
        // Polls up to 100 times at 50 ms (about 5 s), idling the main looper each round so posted
        // response callbacks run. The loop stops only when the list has 2 rows and the header is
        // non-empty; if either is missing at the end, the asserts below fail.
        for (int i = 0; i < 100 && (rows(activity) < 2 || current.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.admin_current_container).getVisibility());
        assertEquals("当前：阳光小区 3号楼 1单元 402", current.getText().toString());
        RecyclerView rv = list(activity);
        assertEquals(2, rows(activity));
        // the rows are laid out with a height under the search bar and filter
        assertTrue(ShownRows.await(rv, 1) >= 1);
        assertTrue(ShownRows.texts(rv).startsWith("业主：张先生|"));

        // a search reloads the list from its first page with the constructions that hold the word
        search(activity, " 绿地 ");
        // The word was given with spaces around it, and one row still comes back, so the padding
        // does not stop the match.
        assertEquals(1, rows(activity));
        assertTrue(ShownRows.await(rv, 1) >= 1);
        assertTrue(ShownRows.texts(rv).startsWith("业主：刘女士|"));

        // a word no construction holds: no rows, the empty state in the list's place
        search(activity, "不存在的工地");
        assertEquals(0, rows(activity));
        // The empty state's label uses the shared id title; its parent is the whole empty-state
        // view, and a non-zero size shows it was laid out in the list's place.
        TextView empty = activity.findViewById(R.id.title);
        View state = (View) empty.getParent();
        assertEquals("暂无数据", empty.getText().toString());
        assertTrue(empty.isShown() && state.getWidth() > 0 && state.getHeight() > 0);
    }

    /**
     * Sets the search text and taps the button, then waits a fixed 40 rounds of 25 ms sleep plus
     * 25 ms of looper time (idleFor advances the clock, so delayed posts run too). There is no
     * early exit, so each search costs about 1 s.
     */
    private static void search(AdminActivity activity, String word) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.admin_search_edittext)).setText(word);
        activity.findViewById(R.id.admin_search_btn).performClick();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
    }
}
