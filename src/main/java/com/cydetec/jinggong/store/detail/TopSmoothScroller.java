/*
 * Smooth scroller that brings a RecyclerView item to the top edge while leaving a gap for the
 * status bar and a 34dp header. Both snap preferences are SNAP_TO_START, so
 * calculateDx/DyToMakeVisible return the offset that lines the item's leading edge up with the
 * start. onTargetFound adds the gap to dy, then turns the combined distance into a deceleration
 * time for the final action.
 */
package com.cydetec.jinggong.store.detail;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.PhoneUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopSmoothScroller extends LinearSmoothScroller {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    /**
     * Package-private; the context is kept so the dp offset can be converted to pixels.
     */
    TopSmoothScroller(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    public int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        if (PatchProxy.proxy(new Object[]{targetView, state, action}, this, changeQuickRedirect, false, 20028, new Class[]{View.class, RecyclerView.State.class, RecyclerView.SmoothScroller.Action.class}, Void.TYPE).isSupported) {
            return;
        }
        int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        // leave room for the status bar and the 34dp header, except when scrolling to the first item
        if (getTargetPosition() != 0 || mContext == null) {
            // dy is negative when the item lies below the top, and action.update uses -dy, so
            // adding the gap shortens the scroll. Example: item 500px down gives dy -500; with
            // 102px (34dp at density 3) plus a 72px status bar, dy becomes -326 and the item stops
            // 174px from the top.
            dy = dy + PackageUtil.dp2px(mContext, 34) + PhoneUtil.getStatusBarHeight();
        }


        final int distance = (int) Math.sqrt(dx * dx + dy * dy);

        final int time = calculateTimeForDeceleration(distance);
        // A zero time means there is no distance to cover, so the action is left unchanged.
        if (time > 0) {
            action.update(-dx, -dy, time, mDecelerateInterpolator);
        }
    }
}
