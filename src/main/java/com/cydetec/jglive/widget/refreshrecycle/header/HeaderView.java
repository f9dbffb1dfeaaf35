/*
 * Drives a pull-to-refresh header for PtrFrameLayout with two Lottie views from one inflated
 * layout: a pull animation scrubbed frame by frame as the header is dragged, and a refresh
 * animation played while refreshing. PtrFrameLayout calls the PtrUIHandler methods: prepare shows
 * the pull view, begin swaps to the refresh view and plays it from frame 0, complete cancels it,
 * and position changes set the pull frame.
 */
package com.cydetec.jglive.widget.refreshrecycle.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cydetec.jglive.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HeaderView extends FrameLayout implements PtrUIHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LottieAnimationView mImgPull;
    private LottieAnimationView mImgRefresh;


    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init (){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as parent attaches the layout to the header, so both lookups search
        // its children; the fields must be set before any callback runs.
        View root = View.inflate(getContext(), R.layout.live_lib_refresh_myheader,this);
        mImgRefresh = root.findViewById(R.id.img_refresh);
        mImgPull = root.findViewById(R.id.img_pull);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 13597, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        mImgRefresh.setVisibility(INVISIBLE);
        mImgPull.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 13598, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        mImgPull.setVisibility(INVISIBLE);
        mImgRefresh.setVisibility(VISIBLE);
        mImgRefresh.setFrame(0);
        mImgRefresh.playAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 13599, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only stops the animation; the refresh view stays visible until the next prepare swaps
        // the views back.
        mImgRefresh.cancelAnimation();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator handler) {
        if (PatchProxy.proxy(new Object[]{frame, new Byte(isUnderTouch ? (byte) 1 : (byte) 0), new Byte(status), handler}, this, changeQuickRedirect, false, 13600, new Class[]{PtrFrameLayout.class, Boolean.TYPE, Byte.TYPE, PtrIndicator.class}, Void.TYPE).isSupported) {
            return;
        }
        int height = frame.getOffsetToRefresh();
        int currentPos = handler.getCurrentPosY();
        //滚动进度
        if(status==2){
            // Runs only when status equals 2 and maps drag distance to frames 0 to 59 with float
            // division: offset to refresh 200 and position 100 give 29, and position 300 gives 88,
            // which is capped to 59 below.
            int frameCount = (int) (59F*currentPos/height);
            frameCount=Math.min(frameCount,59);
            mImgPull.setFrame(frameCount);
        }
    }
}
