/*
 * Turns scroll-state changes into page-selection callbacks. Each time scrolling settles, the
 * SnapHelper's snapped view gives the adapter position, and onPageSelected fires only when that
 * position differs from the last one reported. Subclasses override onPageSelected to react.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 页部 滑动事件监听器
 */
public class PagerScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last position passed to onPageSelected. It starts at -1, so the first settle with a snap
     * view always reports.
     */
    private int mOldPosition;
    private SnapHelper mSnapHelper;

    public PagerScrollListener(SnapHelper snapHelper) {
        mOldPosition = -1;
        mSnapHelper = snapHelper;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When a Robust patch handles this call, the patch runs instead and the body is skipped.
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 16392, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state is checked, so a page is reported once per settle, not while
        // dragging or flinging.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            View view = mSnapHelper.findSnapView(layoutManager);
            // With no snap view there is no page, so nothing is reported.
            if (view == null) {
                return;
            }
            int position = layoutManager.getPosition(view);
            // A settle that lands back on the same page, such as a drag released early, reports
            // nothing.
            if (mOldPosition != position) {
                mOldPosition = position;
                onPageSelected(position);
            }
        }
    }

    /**
     * Empty hook called with the adapter position of the newly snapped page.
     */
    public void onPageSelected(int position) {

    }

}
