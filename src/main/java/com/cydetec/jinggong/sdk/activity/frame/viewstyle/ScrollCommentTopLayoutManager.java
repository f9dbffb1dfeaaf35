/*
 * Linear layout manager whose smoothScrollToPosition can, for a single call, land the target item
 * 72dp below the top of the RecyclerView instead of doing the default minimal scroll. Callers arm
 * it with setCommentItemTop(true) and then request the smooth scroll. The flag is cleared after
 * that one scroll, so later scrolls fall back to LinearLayoutManager's normal behaviour.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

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
     * One-shot flag: when true, the next smoothScrollToPosition uses TopSmoothScroller.
     */
    private boolean mScrollItemTop;

    public ScrollCommentTopLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 15147, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mScrollItemTop) {
            //这种是将指定位置滑动到RecyclerView的头部的实现方式
            TopSmoothScroller scroller = new TopSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
            // Cleared here so the top-aligned scroll applies only to the first scroll after
            // setCommentItemTop(true).
            mScrollItemTop = false;
        } else {
            super.smoothScrollToPosition(recyclerView, state, position);
        }
    }

    public void setCommentItemTop(boolean mScrollItemTop) {
        this.mScrollItemTop = mScrollItemTop;
    }

    /**
     * 平滑滚动的助手
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {

        public static ChangeQuickRedirect changeQuickRedirect;

        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            //设置滑动目标位置
            //SNAP_TO_START 滑动到顶部
            //SNAP_TO_END 滑动到底部
            //SNAP_TO_ANY :任意位置
            return SNAP_TO_START;
        }

        /**
         * Ignores snapPreference and returns the offset that puts the item's start 72dp below the
         * box start. Example: box start 0, item start 500px and 72dp equal to 216px at density 3
         * give dt = 0 - 500 + 216 = -284, so the item moves up to 216px.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewStart), new Integer(viewEnd), new Integer(boxStart), new Integer(boxEnd), new Integer(snapPreference)}, this, changeQuickRedirect, false, 15148, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return boxStart - viewStart + DpUtil.dip2px(MyApplication.getInstance(), 72);
        }
    }
}
