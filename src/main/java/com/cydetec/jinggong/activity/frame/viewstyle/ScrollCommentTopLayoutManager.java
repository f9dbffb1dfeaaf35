/*
 * Extends the linear layout manager so that one smooth scroll can bring the target item to the top
 * of the list with a 72dp gap, instead of doing the default minimal scroll. A caller turns this
 * mode on with setCommentItemTop(true) and then calls smoothScrollToPosition. That call builds a
 * TopSmoothScroller and clears the flag, so the next scroll uses the parent's behaviour unless the
 * flag is set again.
 */
package com.cydetec.jinggong.activity.frame.viewstyle;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.cydetec.sdk.chatui.util.DpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScrollCommentTopLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One-shot switch that smoothScrollToPosition reads and then clears; it is false until
     * setCommentItemTop sets it.
     */
    private boolean mScrollItemTop;

    public ScrollCommentTopLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // When PatchProxy reports the call as supported, the method returns without starting any
        // scroll.
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 9680, new Class[]{RecyclerView.class, RecyclerView.State.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mScrollItemTop) {
            RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
            // Reset right after the scroll starts, so only this one scroll is top-aligned.
            mScrollItemTop = false;
        } else
            super.smoothScrollToPosition(recyclerView, state, position);
    }

    public void setCommentItemTop(boolean flag) {
        mScrollItemTop = flag;
    }

    private static class TopSmoothScroller extends LinearSmoothScroller {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            // 使指定item滑动到和recycleView顶部对齐
            return SNAP_TO_START;
        }

        /**
         * The snapPreference argument is ignored, so every scroll run by this scroller aims at the
         * start edge plus the offset. Example: boxStart 0, viewStart 900 and 72dp taken as 216px
         * give dt = 0 - 900 + 216 = -684, which leaves the item's top 216px below the top of the
         * list.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewStart), new Integer(viewEnd), new Integer(boxStart), new Integer(boxEnd), new Integer(snapPreference)}, this, changeQuickRedirect, false, 9681, new Class[]{int.class, int.class, int.class, int.class, int.class}, Integer.TYPE);
            if (proxyResult.isSupported) return (Integer) proxyResult.result;
            // leave a 72dp offset below the top edge
            return (boxStart - viewStart) + DpUtil.dip2px(MyApplication.getAppContext(), 72);
        }
    }
}
