/*
 * Turns a ScrollView into a slowly panning background. User touches are swallowed, and an animator
 * scrolls the view down by the image's measured height, then starts again from the top.
 */
package com.cydetec.jinggong.sdk.activity.designforme;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ScrollView;

import com.cydetec.jinggong.sdk.R;

public class ImgBgPresenter {
    private ScrollView mScrollView;
    private ValueAnimator mValueAnimator;
    private int mImgHeight;

    public ImgBgPresenter(ScrollView scrollView) {
        mScrollView = scrollView;
        // Returning true consumes every touch, so only the animator moves the view.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        final View img = mScrollView.findViewById(R.id.img);
        // The height is read after layout. Until this runs, mImgHeight is 0 and the animation does
        // not move the view.
        img.post(new Runnable() {
            @Override
            public void run() {
                mImgHeight = img.getMeasuredHeight();
            }
        });
    }

    public void startAnimation() {
        // Cancelling first makes a repeated call restart from the top; the animator is built once
        // and reused.
        stopAnimation();
        if (mValueAnimator == null) {
            // Animates from 0 to 1 linearly over 30 s and restarts 1000 times. For example, at 15
            // s with a 2000 px image it scrolls to y = 1000.
            mValueAnimator = ValueAnimator.ofFloat(1);
            mValueAnimator.setDuration(30000);
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.setRepeatCount(1000);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    mScrollView.scrollTo(0, (int) (value * mImgHeight));
                }
            });
        }
        mValueAnimator.start();
    }

    public void stopAnimation() {
        if (mValueAnimator != null) mValueAnimator.cancel();
    }
}
