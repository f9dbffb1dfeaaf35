/*
 * Jumps a RecyclerView to an adapter index without animation and then pins that item to the top
 * edge through its LinearLayoutManager.
 */
package com.ke.libcore.core.ui.refreshrecycle.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * RecyclerView移动到当前位置，
     * @param n RecyclerView滚动到这个索引
     */
    public static void moveToPosition(RecyclerView recyclerView, int n) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(n)}, null, changeQuickRedirect, true, 2820, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // scrollToPosition alone only brings the item into view, so the following call with offset
        // 0 aligns its top with the list's top. The cast requires the layout manager to be a
        // LinearLayoutManager or a subclass; any other type throws ClassCastException.
        recyclerView.scrollToPosition(n);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(n, 0);
    }
}
