/*
 * Supplies a LinearLayoutManager whose smooth scrolls run at a configurable pace. Each scroll
 * stops with the target item aligned to the list's top edge, or to its bottom edge when the
 * manager stacks from the end. smoothScrollToPosition builds an inner StickyLinearSmoothScroller,
 * copies the stack-from-end flag into it and hands it to startSmoothScroll. The scroller reads the
 * outer mCustomScrollSpeed for its pace and asks this manager for the scroll direction.
 */
package com.cydetec.jinggong.store.classify.category;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 二级分类
 */
public class StoreSubCategoryLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds per inch of travel; calculateSpeedPerPixel divides it by densityDpi, so at 480
     * dpi the default 45 gives 0.09375 ms per pixel and a 1000-pixel scroll takes about 94 ms,
     * with larger values scrolling slower.
     */
    private float mCustomScrollSpeed = 45f;

    public StoreSubCategoryLinearLayoutManager(Context context) {
        super(context);
    }

    public StoreSubCategoryLinearLayoutManager(Context context, float customScrollSpeed) {
        super(context);
        this.mCustomScrollSpeed = customScrollSpeed;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // When the PatchProxy call reports isSupported, the patched body has run in its place and
        // this method returns without scrolling; the other methods here open with the same guard.
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 19863, new Class[]{RecyclerView.class, RecyclerView.State.class, int.class}, Void.TYPE).isSupported)
            return;
        StickyLinearSmoothScroller start = new StickyLinearSmoothScroller(recyclerView.getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(targetPosition)}, this, changeQuickRedirect, false, 19866, new Class[]{Integer.TYPE}, PointF.class);
                if (result.isSupported)
                    return (PointF) result.result;
                // Direction comes from this manager's own computation, so it follows the manager's
                // orientation and reverse-layout setting.
                return StoreSubCategoryLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        // Set before the scroll starts because getVerticalSnapPreference reads it while the scroll
        // runs.
        start.setFromEnd(getStackFromEnd());
        start.setTargetPosition(position);
        startSmoothScroll(start);
    }

    @Override
    public void setSmoothScrollbarEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19864, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        super.setSmoothScrollbarEnabled(enabled);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19865, new Class[0], RecyclerView.LayoutParams.class);
        if (result.isSupported)
            return (RecyclerView.LayoutParams) result.result;
        // New children match the parent's width and wrap their height.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Non-static so it can read the outer manager's mCustomScrollSpeed, which is fixed when the
     * manager is constructed.
     */
    public class StickyLinearSmoothScroller extends LinearSmoothScroller {
        public static ChangeQuickRedirect changeQuickRedirect;

        public StickyLinearSmoothScroller(Context context) {
            super(context);
        }

        // 修改滑动速度
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{displayMetrics}, this, changeQuickRedirect, false, 19867, new Class[]{DisplayMetrics.class}, Float.TYPE);
            if (result.isSupported)
                return (Float) result.result;
            return mCustomScrollSpeed / displayMetrics.densityDpi;
        }

        @Override
        public int getVerticalSnapPreference() {
            // SNAP_TO_START ends the scroll with the target's top at the list's top; SNAP_TO_END
            // aligns the bottoms instead.
            return isFromEnd ? LinearSmoothScroller.SNAP_TO_END : LinearSmoothScroller.SNAP_TO_START;
        }

        /**
         * Stays false unless setFromEnd is called, so a scroller built elsewhere snaps to start.
         */
        private boolean isFromEnd;

        public void setFromEnd(boolean isFromEnd) {
            this.isFromEnd = isFromEnd;
        }
    }
}
