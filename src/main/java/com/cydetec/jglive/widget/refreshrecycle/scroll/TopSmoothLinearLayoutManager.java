/*
 * A LinearLayoutManager whose animated scrolls stop with the target item aligned to the list's top
 * edge, done by handing each request to a TopSmoothLinearScroller.
 */
package com.cydetec.jglive.widget.refreshrecycle.scroll;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopSmoothLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TopSmoothLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 13649, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh scroller is made per call; startSmoothScroll stops any smooth scroll already
        // running before starting this one.
        TopSmoothLinearScroller scroller = new TopSmoothLinearScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

}
