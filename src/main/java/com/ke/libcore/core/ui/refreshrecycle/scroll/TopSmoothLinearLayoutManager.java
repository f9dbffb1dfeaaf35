/*
 * A LinearLayoutManager whose smooth scrolls are driven by a TopSmoothLinearScroller, and whose
 * smooth-scroll and layout passes report failures instead of throwing them. Both overrides run
 * their work inside try/catch. A caught exception's text is serialized with JsonUtils2 and
 * uploaded through ErrorReporter, so it does not propagate to the RecyclerView.
 */
package com.ke.libcore.core.ui.refreshrecycle.scroll;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.report.ErrorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopSmoothLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TopSmoothLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 2822, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A fresh scroller is built on each call so that it carries only this call's target
            // position. startSmoothScroll stops any other smooth scroll that is still running
            // before it starts this one.
            TopSmoothLinearScroller mScrollerSetting = new TopSmoothLinearScroller(recyclerView.getContext());
            mScrollerSetting.setTargetPosition(position);
            startSmoothScroll(mScrollerSetting);
        }catch (Exception e){
            ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/TopSmoothLinearLayoutMa","smoothScrollToPosition异常",
                    JsonUtils2.toJsonStr(e.toString()));
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 2823, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // An exception thrown by the parent layout pass is caught and reported, and the pass
            // then ends for this frame.
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
            ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/TopSmoothLinearLayoutMa","onLayoutChildren异常",
                    JsonUtils2.toJsonStr(e.toString()));
        }
    }
}
