/*
 * Acts as a pull-to-refresh header with two animation views. While the user pulls in the prepare
 * state, the pull animation's frame follows the pull distance. When refresh begins, the pull view
 * is swapped for the refresh animation, which plays from frame 0. On completion that animation is
 * cancelled, and reset does nothing.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cydetec.jinggong.sdk.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class MineHeaderVuew extends FrameLayout implements PtrUIHandler {

    /**
     * Scrubbed frame by frame by the pull distance and never played.
     */
    private LottieAnimationView mImgPull;
    /**
     * Played while a refresh runs.
     */
    private LottieAnimationView mImgRefresh;


    public MineHeaderVuew(Context context) {
        this(context, null);
    }

    public MineHeaderVuew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.mine_refresh_myheader, this);
        // These ids come from the core library's resources, so mine_refresh_myheader must define
        // them.
        mImgRefresh = view.findViewById(com.ke.libcore.R.id.img_refresh);
        mImgPull = view.findViewById(com.ke.libcore.R.id.img_pull);
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }


    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mImgRefresh.setVisibility(View.INVISIBLE);
        mImgPull.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mImgPull.setVisibility(View.INVISIBLE);
        mImgRefresh.setVisibility(View.VISIBLE);
        // Rewinds so every refresh starts the animation from its first frame.
        mImgRefresh.setFrame(0);
        mImgRefresh.playAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mImgRefresh.cancelAnimation();
    }


    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Distance in pixels at which releasing triggers a refresh.
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // Map the pull distance onto the pull animation's frames, capped at the last one
            int totalSize = 59;
            // For example, with a refresh offset of 200 and a position of 100, 100*59/200 gives
            // 29.5, which becomes frame 29; a position of 300 gives 88.5, capped at 59.
            int animSize = Math.min((int) (currentPos * totalSize / (mOffsetToRefresh * 1f)), totalSize);
            mImgPull.setFrame(animSize);
        }
    }
}
