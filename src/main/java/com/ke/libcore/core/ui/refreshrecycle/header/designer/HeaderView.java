/*
 * A pull-to-refresh header for PtrFrameLayout that inflates the designer layout holding two Lottie
 * views. The pull view is scrubbed across frames 0 to 29 while the user drags. The refresh view
 * plays from frame 0 once a refresh begins. PtrFrameLayout drives it through the PtrUIHandler
 * callbacks in order: prepare, position changes, begin, complete. Each patched entry point first
 * asks PatchProxy whether a patch takes the call, and returns at once if so.
 */
package com.ke.libcore.core.ui.refreshrecycle.header.designer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HeaderView extends FrameLayout implements PtrUIHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LottieAnimationView mImgRefresh;
    private LottieAnimationView mImgPull;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With this as the root, View.inflate attaches the children to the header and returns it,
        // so the lookups below search the inflated layout.
        View view = View.inflate(getContext(), R.layout.lib_refresh_myheader_designer, this);

        mImgRefresh = view.findViewById(R.id.img_refresh);
        mImgPull = view.findViewById(R.id.img_pull);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 2765, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE keeps both views' space in the layout, so swapping them does not resize the
        // header.
        mImgRefresh.setVisibility(INVISIBLE);
        mImgPull.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 2766, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        mImgPull.setVisibility(INVISIBLE);
        mImgRefresh.setVisibility(VISIBLE);
        // Rewinds so each refresh starts at the first frame rather than where the last cancel
        // stopped.
        mImgRefresh.setFrame(0);
        mImgRefresh.playAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 2767, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops playback only; the refresh view stays visible until the next prepare.
        mImgRefresh.cancelAnimation();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (PatchProxy.proxy(new Object[]{frame, new Byte(isUnderTouch ? (byte) 1 : (byte) 0), new Byte(status), ptrIndicator}, this, changeQuickRedirect, false, 2768, new Class[]{PtrFrameLayout.class, Boolean.TYPE, Byte.TYPE, PtrIndicator.class}, Void.TYPE).isSupported) {
            return;
        }

        // The pull distance that triggers a refresh on release, used as the divisor below.
        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();

        // While pulling, map the pull distance onto the first 30 frames of the pull animation
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // E.g. offsetToRefresh 90 and currentPos 45 give 45*29/90 = 14.5, cast to 14. An
            // offsetToRefresh of 0 yields infinity (clamped to 29) or NaN (cast to 0).
            int playFrame = (int) (currentPos * 29.0f / offsetToRefresh);
            // Pulling beyond the threshold holds frame 29, e.g. currentPos 120 gives 38, which
            // becomes 29.
            playFrame = Math.min(playFrame, 29);
            mImgPull.setFrame(playFrame);
        }
    }
}
