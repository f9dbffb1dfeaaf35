/*
 * Smooth scroller that finishes with its target item's top edge on the list's top edge.
 */
package com.cydetec.jglive.widget.refreshrecycle.scroll;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.meituan.robust.ChangeQuickRedirect;

public class TopSmoothLinearScroller extends LinearSmoothScroller {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TopSmoothLinearScroller(Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        // Applies whichever way the scroll runs, so a target below the visible area lands at the
        // top rather than at the bottom edge.
        return LinearSmoothScroller.SNAP_TO_START;
    }
}
