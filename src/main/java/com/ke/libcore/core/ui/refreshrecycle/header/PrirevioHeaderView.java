/*
 * A SmartRefreshLayout header built on InternalAbstract that inflates the
 * lib_refresh_prirevio_header layout with a pull animation and a refresh animation. Both
 * animations play on their own rather than following the drag. Entering PullDownToRefresh shows
 * and plays the pull view, and entering Refreshing swaps to the refresh view and plays it.
 * onFinish cancels the refresh animation and returns 100, the milliseconds SmartRefreshLayout
 * waits before closing the header. Each entry point first asks PatchProxy whether a patch takes
 * the call.
 */
package com.ke.libcore.core.ui.refreshrecycle.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class PrirevioHeaderView extends InternalAbstract implements RefreshHeader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LottieAnimationView mImgRefresh;
    private LottieAnimationView mImgPull;

    public PrirevioHeaderView(Context context) {
        this(context, null);
    }

    public PrirevioHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrirevioHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.lib_refresh_prirevio_header, this);
        mImgRefresh = view.findViewById(R.id.img_refresh);
        mImgPull = view.findViewById(R.id.img_pull);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layout, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2753, new Class[]{RefreshLayout.class, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            // A patch that handles the call supplies the delay instead, boxed as an Integer.
            return (Integer) result.result;
        }
        // Only the refresh animation is cancelled here; the pull view was already hidden when
        // Refreshing began.
        mImgRefresh.cancelAnimation();
        super.onFinish(layout, success);
        return 100;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (PatchProxy.proxy(new Object[]{layout, oldState, newState}, this, changeQuickRedirect, false, 2754, new Class[]{RefreshLayout.class, RefreshState.class, RefreshState.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other state leaves both views and their playback as they are.
        switch (newState) {
            case PullDownToRefresh:
                mImgRefresh.setVisibility(INVISIBLE);
                mImgPull.setVisibility(VISIBLE);
                // Playback starts each time the state becomes PullDownToRefresh, independent of
                // how far the user drags.
                mImgPull.playAnimation();
                break;
            case Refreshing:
                mImgPull.setVisibility(INVISIBLE);
                mImgRefresh.setVisibility(VISIBLE);
                // No frame is set before playing, so the starting point is left to
                // LottieAnimationView.playAnimation.
                mImgRefresh.playAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Empty, so drag distance has no effect on either animation.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }
}
