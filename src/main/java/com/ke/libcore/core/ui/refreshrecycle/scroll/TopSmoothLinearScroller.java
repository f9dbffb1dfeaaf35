package com.ke.libcore.core.ui.refreshrecycle.scroll;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A smooth scroll that ends with the target item at the top of the list.
 */
public class TopSmoothLinearScroller extends LinearSmoothScroller {

    public TopSmoothLinearScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
