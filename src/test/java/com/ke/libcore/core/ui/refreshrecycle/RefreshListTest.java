/*
 * Drives PullRefreshRecycleView together with RecyCommonAdapterType inside a Robolectric activity.
 * rows builds an adapter with one row type bound to the platform simple_list_item_1 layout, and
 * page makes numbered Row items. The first test lays out a 480 x 800 root so the load-more footer
 * is shown; the listener appends rows 3 and 4 and ends loading. It then puts a StateViewController
 * over the same list to check the error and empty overlays. The second test compares slow diagonal
 * and straight drags against the touch slop to check when the list is pulled down.
 */
package com.ke.libcore.core.ui.refreshrecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.StateViewController;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = EngineApplication.class)
public class RefreshListTest {
    /**
     * Item type shared by Row and the binding registered in rows; the adapter picks the binding by
     * this value.
     */
    static final int TYPE_ROW = 1;

    static class Row extends BaseItemDto {
        final String name;

        Row(String name) {
            this.name = name;
            setItemType(TYPE_ROW);
        }
    }

    /**
     * Builds count rows named upward from "row " plus from; page(3, 2) gives rows 3 and 4,
     * continuing right after page(0, 3).
     */
    static List<BaseItemDto> page(int from, int count) {
        List<BaseItemDto> rows = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            rows.add(new Row("row " + i));
        }
        return rows;
    }

    static RecyCommonAdapterType<BaseItemDto, BaseViewHolder> rows(List<BaseItemDto> data) {
        RecyCommonAdapterType<BaseItemDto, BaseViewHolder> adapter = new RecyCommonAdapterType<>(data);
        // Each TYPE_ROW item inflates the platform one-line layout and shows the row's name in its
        // text1 view.
        adapter.addViewObtains(TYPE_ROW, new RecyBaseViewObtion<BaseItemDto, BaseViewHolder>() {
            @Override
            public int layout() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void bindViewHolder(BaseViewHolder holder, BaseItemDto item, int position) {
                holder.setText(android.R.id.text1, ((Row) item).name);
            }
        });
        return adapter;
    }

    @Test
    public void listLoadsTheNextPageUntilTheEndAndShowsEmptyAndErrorStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        final PullRefreshRecycleView list = new PullRefreshRecycleView(activity);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);

        final RecyCommonAdapterType<BaseItemDto, BaseViewHolder> adapter = rows(new ArrayList<BaseItemDto>());
        // A one-element array lets the anonymous listener count calls, since a captured local must
        // be effectively final.
        final int[] loads = new int[1];
        list.setAdapter(adapter);
        list.setEnableLoadMore(true);
        list.setRefreshListener(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
                adapter.addData(page(3, 2));
                // The arguments used here leave the footer at STATUS_END, as asserted below, so no
                // further page is asked for.
                list.loadMoreComplete(false, false);
            }
        });
        // With only three rows in an 800 px root, the load-more footer is laid out on screen; the
        // assertion below relies on that to trigger onLoadMore.
        adapter.setNewData(page(0, 3));
        layout(root);
        // The first layout and the idle let posted load-more work run; the second layout lays out
        // the rows that onLoadMore added.
        shadowOf(Looper.getMainLooper()).idle();
        layout(root);

        assertEquals("the load-more row asks for page 2 once", 1, loads[0]);
        assertEquals(5, adapter.getData().size());
        assertEquals(LoadMoreView.STATUS_END, adapter.getLoadMoreView().getLoadMoreStatus());
        assertEquals("row 0", ((TextView) list.mRecyclerView.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        // isDataReady follows the adapter's data, so emptying the data below makes the controller
        // show a state overlay instead of the list.
        StateViewController states = new StateViewController(list) {
            @Override
            public boolean isDataReady() {
                return !adapter.getData().isEmpty();
            }
        };
        adapter.setNewData(new ArrayList<BaseItemDto>());
        // As the assertions show, true brings up the error view with its refresh button, and false
        // brings up the empty view whose title shownText reads.
        states.refreshStateView(true);
        assertEquals("the error view offers its refresh button", View.VISIBLE, visibleChildWithRefresh(root));
        states.refreshStateView(false);
        assertTrue(shownText(root).contains("暂无数据"));
    }

    @Test
    public void aSlowSidewaysDragDoesNotPullTheListDownWhileASlowPullDoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullRefreshRecycleView list = new PullRefreshRecycleView(activity);
        activity.setContentView(list);
        list.setEnableRefresh(true);
        list.setAdapter(rows(page(0, 3)));
        shadowOf(Looper.getMainLooper()).idle();
        // The system touch slop is the threshold both drags are measured against.
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();

        // 4 px sideways and 2 px down a step, each step under the touch slop
        int pulled = drag(activity, list, 4, 2);
        // Thirty steps of 2 px move 60 px down in total, yet with the sideways component the pull
        // must stay below the slop.
        assertTrue("pulled down " + pulled + " px", pulled < slop);
        // the same slow steps straight down pull the refresh header into view
        assertTrue(drag(activity, list, 0, 2) > slop);
    }

    /** Presses on the list, moves 30 steps of dx, dy, returns how far the list was pulled down, and lifts. */
    private static int drag(Activity activity, View list, int dx, int dy) {
        // Starts 20 px right of and 40 px below the list's top-left corner in window coordinates,
        // so every touch lands on the list.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + 20, y = at[1] + 40;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            // Each step is 16 ms after the previous one and i step offsets from the start, so step
            // 30 ends dx*30, dy*30 away.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0));
        }
        // The recycler's top offset inside the list shows how far the pull has moved it, and it is
        // read while the finger is still down.
        int pulled = ((PullRefreshRecycleView) list).mRecyclerView.getTop();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x + dx * 30, y + dy * 30, 0));
        return pulled;
    }

    private static void layout(View root) {
        // Exact 480 x 800 specs size the root without a real window, so the list can lay out its
        // children.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** VISIBLE when the visible overlay is the error view with its refresh button. */
    private static int visibleChildWithRefresh(ViewGroup root) {
        // Scans direct children only; the first visible child that holds btn_refresh decides the
        // result, and GONE is returned when no child does.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            View refresh = child.findViewById(R.id.btn_refresh);
            if (child.getVisibility() == View.VISIBLE && refresh != null) {
                return refresh.getVisibility();
            }
        }
        return View.GONE;
    }

    private static String shownText(ViewGroup root) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Collects the title text of each visible child that has an R.id.title view, so the
            // result is empty when no titled overlay is showing.
            TextView title = child.findViewById(R.id.title);
            if (child.getVisibility() == View.VISIBLE && title != null) {
                sb.append(title.getText());
            }
        }
        return sb.toString();
    }
}
