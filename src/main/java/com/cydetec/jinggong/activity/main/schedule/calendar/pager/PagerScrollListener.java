/*
 * Turns the snapping of a RecyclerView into page-change callbacks. Each time scrolling comes to
 * rest, the SnapHelper picks the view it snapped to, and that view's adapter position is compared
 * with the last one reported. onPageSelected fires only when the position has changed.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PagerScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SnapHelper mSnapHelper;

    /**
     * Last page reported. It starts at NO_POSITION, so the first settled page differs from it and
     * is reported.
     */
    private int mOldPosition = RecyclerView.NO_POSITION;

    public PagerScrollListener(SnapHelper snapHelper) {
        this.mSnapHelper = snapHelper;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When a Robust patch is installed for this method, PatchProxy runs it and isSupported is
        // true, so the body below is skipped.
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 10285, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state is handled, so nothing is reported during drags or flings; the page
        // is read once the snap has finished.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            View snapView = mSnapHelper.findSnapView(layoutManager);
            // With no snap view there is no page, so nothing is reported.
            if (snapView == null) {
                return;
            }
            int position = layoutManager.getPosition(snapView);
            // Settling back on the same page reports nothing: a short drag that snaps back to
            // position 3 leaves mOldPosition at 3.
            if (mOldPosition != position) {
                mOldPosition = position;
                onPageSelected(position);
            }
        }
    }

    /**
     * Empty hook that receives the new adapter position; subclasses override it to react to a page
     * change.
     */
    public void onPageSelected(int position) {
    }
}
