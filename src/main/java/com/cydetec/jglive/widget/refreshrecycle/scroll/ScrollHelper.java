/*
 * Static helpers that scroll a RecyclerView to an adapter position, either by jumping at once or
 * by an animated scroll that runs through the view's layout manager.
 */
package com.cydetec.jglive.widget.refreshrecycle.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void moveToPosition(RecyclerView recyclerView, int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(position)}, null, changeQuickRedirect, true, 13647, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 1.设置当前的位置为目标位置
        recyclerView.scrollToPosition(position);
        // Precondition: the layout manager must be a LinearLayoutManager. Any other type throws
        // ClassCastException, and a missing one throws NullPointerException on the next line.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public static void smoothMoveToPosition(RecyclerView recyclerView, int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(position)}, null, changeQuickRedirect, true, 13648, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the layout manager's smoothScrollToPosition, so with
        // TopSmoothLinearLayoutManager the target ends aligned with the top.
        recyclerView.smoothScrollToPosition(position);
    }
}
