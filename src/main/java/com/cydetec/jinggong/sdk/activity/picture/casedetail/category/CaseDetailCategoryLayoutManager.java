/*
 * Provides a linear layout manager whose smooth scrolls stop with the target item a fixed distance
 * below the top of the list, not flush against it. smoothScrollToPosition builds a new scroller
 * from the current offset on each call. The scroller adds that offset to the start-aligned
 * distance it computes.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.category;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.AppContextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CaseDetailCategoryLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The default offset is 100dp converted to pixels through the application context, and it is
     * set when the manager is constructed.
     */
    private int mTopScrollOffset = AppContextUtils.dip2px(AppContextUtils.getContext(),100);

    public CaseDetailCategoryLayoutManager(Context context) {
        super(context);
    }

    public CaseDetailCategoryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CaseDetailCategoryLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @param px 顶部需要偏移的距离，单位px
     */
    public void setTopScrollOffset(int px){
        // Zero or negative values are ignored and keep the previous offset. A new value only
        // affects scrolls that start after it is set.
        if(px > 0){
            mTopScrollOffset = px;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if(PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 17433, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }

        RecyclerView.SmoothScroller smoothScroller = new CaseDetailCategoryLayoutManager.CenterSmoothScroller(recyclerView.getContext(), mTopScrollOffset);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int mScrollOffset;

        CenterSmoothScroller(Context context, int scrollOffsetPx) {
            super(context);
            mScrollOffset = scrollOffsetPx;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // This is the start-aligning distance plus the offset. With viewStart 300, boxStart 0
            // and offset 100, dt is -200, which moves the item's start to 100px below the box top.
            // snapPreference is ignored.
            return (boxStart - viewStart) + mScrollOffset ;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
