/*
 * Scrolls a ScrollView slowly down through its child R.id.img, which serves as an animated
 * background. The constructor blocks touch input and posts a task that reads the image's height
 * after layout. startAnimation drives a linear ValueAnimator whose fraction, multiplied by that
 * height, becomes the scroll offset. stopAnimation cancels the animator, and startAnimation calls
 * it first so that every start begins again from the top.
 */
package com.cydetec.jinggong.activity.designforme;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ScrollView;

import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImgBgPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ValueAnimator mValueAnimator;
    private ScrollView mScrollView;
    private int mImgHeight;

    public ImgBgPresenter(ScrollView scrollView) {
        mScrollView = scrollView;

        // Returning true consumes every touch, so the user cannot scroll the background by hand.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        View img = mScrollView.findViewById(R.id.img);
        // The posted task runs after layout, when the measured height is known. Until then
        // mImgHeight is 0, and every update scrolls to 0.
        img.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9278, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mImgHeight = img.getMeasuredHeight();
            }
        });
    }

    public void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopAnimation();
        // The animator is created once and reused, so the update listener is added only once
        // however often startAnimation runs.
        if (mValueAnimator == null) {
            // A single value is the end value, so the animated value runs from 0 to 1. For an
            // image 2000 px tall, 15 s into a 30 s run the value is 0.5 and the view scrolls to y
            // = 1000.
            mValueAnimator = ValueAnimator.ofFloat(1f);
            mValueAnimator.setDuration(30000);
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            // Each repeat restarts from the top, giving 1001 passes of 30 s unless the animator is
            // stopped.
            mValueAnimator.setRepeatCount(1000);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9279, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    float alpha = (Float) animation.getAnimatedValue();
                    mScrollView.scrollTo(0, (int) (alpha * mImgHeight));
                }
            });
        }
        mValueAnimator.start();
    }

    public void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }
}
