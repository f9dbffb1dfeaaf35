/*
 * A pull-to-refresh header for PtrFrameLayout that inflates a layout holding two Lottie views: one
 * is scrubbed frame by frame while the user pulls, the other plays while the refresh runs. The
 * frame layout drives it through the PtrUIHandler callbacks. Prepare shows the pull view, and
 * position changes map the pull distance to a frame and pass the raw offset to an optional
 * listener. Begin swaps to the refresh view and plays it from frame 0, and complete cancels it.
 * Each patched entry point first asks PatchProxy whether a patch takes the call, and returns at
 * once if so.
 */
package com.ke.libcore.core.ui.refreshrecycle.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.R;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HeaderView extends FrameLayout implements PtrUIHandler {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LottieAnimationView mImgRefresh;
    private LottieAnimationView mImgPull;
    /**
     * With this as the root, inflate returns the header itself, so padding set on it moves all the
     * inflated content.
     */
    private View view;

    /**
     * Receives the current Y position on every position change, whatever the status; may be null.
     */
    private PullRefreshRecycleView.OffsetListener headerScrollListener;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Children are attached to this header, so both lookups below search the inflated layout.
        view = inflate(getContext(), R.layout.lib_refresh_myheader, this);

        mImgRefresh = view.findViewById(R.id.img_refresh);
        mImgPull = view.findViewById(R.id.img_pull);
    }

    /**
     * Does nothing on reset; the views keep the visibility the last callback gave them until
     * prepare runs again.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 2756, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE rather than GONE keeps both views' space in the layout, so the header does not
        // resize when they swap.
        mImgRefresh.setVisibility(INVISIBLE);
        mImgPull.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 2757, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        mImgPull.setVisibility(INVISIBLE);
        mImgRefresh.setVisibility(VISIBLE);
        // Rewinds so each refresh starts at the first frame instead of wherever the last cancel
        // stopped it.
        mImgRefresh.setFrame(0);
        mImgRefresh.playAnimation();

        Log.d("Store_Index", "onUIRefreshBegin");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 2758, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only stops playback; the refresh view stays visible until the next prepare hides it.
        mImgRefresh.cancelAnimation();

        Log.d("Store_Index", "onUIRefreshComplete");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (PatchProxy.proxy(new Object[]{frame, new Byte(isUnderTouch ? (byte) 1 : (byte) 0), new Byte(status), ptrIndicator}, this, changeQuickRedirect, false, 2759, new Class[]{PtrFrameLayout.class, Boolean.TYPE, Byte.TYPE, PtrIndicator.class}, Void.TYPE).isSupported) {
            return;
        }

        // The pull distance at which releasing starts a refresh; it is the divisor in the frame
        // mapping below.
        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();

        if (headerScrollListener != null) {
            headerScrollListener.offset(currentPos);
        }

        Log.d("Store_Index", "offsetToRefresh : " + offsetToRefresh);
        Log.d("Store_Index", "currentPos : " + currentPos);

        // While pulling, map the pull distance onto the first 60 frames of the pull animation
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // E.g. offsetToRefresh 120 and currentPos 60 give 60*59/120 = 29.5, cast to 29. If
            // offsetToRefresh is 0, float division gives infinity (clamped to 59) or NaN (cast to
            // 0).
            int playFrame = (int) (currentPos * 59.0f / offsetToRefresh);
            // Pulling past the threshold holds the animation on frame 59, e.g. currentPos 180
            // gives 88, which becomes 59.
            playFrame = Math.min(playFrame, 59);
            mImgPull.setFrame(playFrame);
        }
    }

    public void setHeaderScrollListener(PullRefreshRecycleView.OffsetListener listener) {
        this.headerScrollListener = listener;
    }

    public void applyStatusBarPadding(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 2760, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Height only acts as a switch: any nonzero value adds the device status bar height, not
        // height itself. Each such call adds to the current top padding again.
        if (view != null && height != 0) {
            int statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
