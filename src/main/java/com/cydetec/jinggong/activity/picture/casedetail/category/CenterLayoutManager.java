/*
 * A LinearLayoutManager whose smooth scrolls end with the target item centred in the list, rather
 * than just brought into view. Each smoothScrollToPosition call creates a CenterSmoothScroller,
 * which overrides calculateDtToFit to return the distance between the item's centre and the list's
 * centre.
 */
package com.cydetec.jinggong.activity.picture.casedetail.category;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenterLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this,changeQuickRedirect, false,
                10818,new Class[]{RecyclerView.class, RecyclerView.State.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new scroller is made per call, and the state argument is not used.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Moves the view's centre onto the box's centre and ignores snapPreference. Example: a
            // box from 0 to 1000 (centre 500) and a view from 1200 to 1400 (centre 1300) give 500
            // - 1300 = -800. Integer halves round toward zero.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }

}
