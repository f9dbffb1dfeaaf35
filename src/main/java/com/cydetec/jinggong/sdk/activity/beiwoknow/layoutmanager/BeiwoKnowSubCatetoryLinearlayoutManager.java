/*
 * Makes a RecyclerView's programmatic smooth scrolls run at a chosen pace and land the target row
 * flush with one edge of the list. smoothScrollToPosition builds the inner
 * StickyLinearSmoothScroller, copies the manager's stack-from-end setting into it, and hands it
 * the target position. The scroller takes its speed from the enclosing manager's
 * mCustomScrollSpeed. So changing that field affects every scroll started afterwards.
 */
package com.cydetec.jinggong.sdk.activity.beiwoknow.layoutmanager;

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
 * 可自定义平滑滚动速度的LinearLayoutManager
 */
public class BeiwoKnowSubCatetoryLinearlayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 滚动速度，可以自行调整
    private float mCustomScrollSpeed = 45f;

    public BeiwoKnowSubCatetoryLinearlayoutManager(Context context) {
        super(context);
    }

    /**
     * Lets a caller pick the pace; the one-argument constructor keeps the default of 45.
     */
    public BeiwoKnowSubCatetoryLinearlayoutManager(Context context, float scrollSpeed) {
        super(context);
        mCustomScrollSpeed = scrollSpeed;
    }

    /**
     * 使用自定义的滑动类，滑动速度由本类中mCustomScrollSpeed参数指定
     *
     * @param recyclerView
     * @param state
     * @param position
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // When PatchProxy reports the call as supported, its result stands in for the body below;
        // the same guard opens every overridden method here.
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 14195, new Class[]{RecyclerView.class, RecyclerView.State.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        StickyLinearSmoothScroller scroller = new StickyLinearSmoothScroller(recyclerView.getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(targetPosition)}, this, changeQuickRedirect, false, 14198, new Class[]{int.class}, PointF.class);
                if (result.isSupported) {
                    return (PointF) result.result;
                }
                // Takes the scroll direction from the enclosing manager's own computation, so the
                // orientation and reverse-layout settings are honoured.
                return BeiwoKnowSubCatetoryLinearlayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        // Copy stack-from-end before starting, because the snap edge is read from this flag while
        // the scroll runs.
        scroller.setFromEnd(getStackFromEnd());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void setSmoothScrollbarEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14196, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setSmoothScrollbarEnabled(enabled);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14197, new Class[0], RecyclerView.LayoutParams.class);
        if (result.isSupported) {
            return (RecyclerView.LayoutParams) result.result;
        }
        // Rows created without explicit params fill the list's width and wrap their content
        // height.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public class StickyLinearSmoothScroller extends LinearSmoothScroller {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Chooses the edge the target row aligns to when scrolling stops.
         */
        private boolean isFromEnd; // 有些情况我们RecyclerView是从底部开始往上布局的，那么这种情况智能效果可能是不一样的，需要反过来


        public StickyLinearSmoothScroller(Context context) {
            super(context);
        }


        // 修改滑动速度，具体的速度由本类中mCustomScrollSpeed参数指定
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{displayMetrics}, this, changeQuickRedirect, false, 14199, new Class[]{DisplayMetrics.class}, Float.TYPE);
            if (result.isSupported) {
                return (Float) result.result;
            }
            // The result is milliseconds per pixel. At densityDpi 480 it is 45 / 480 = 0.09375, so
            // a 1000-pixel run takes about 94 ms; on a 240 dpi screen the same run takes twice as
            // long.
            return mCustomScrollSpeed / displayMetrics.densityDpi;
        }

        @Override
        public int getVerticalSnapPreference() {
            // SNAP_TO_START puts the target row's top at the list's top. Lists stacked from the
            // end snap the row's bottom to the list's bottom instead.
            return isFromEnd ? SNAP_TO_END : SNAP_TO_START;
        }

        public void setFromEnd(boolean fromEnd) {
            isFromEnd = fromEnd;
        }
    }

}
