/*
 * Plays a pop-in, hold and pop-out scale animation on a view through one shared instance.
 * startAnimate posts to the view's queue, where an ObjectAnimator on SCALE_X and SCALE_Y is built
 * and stored, the view is made visible, and the animator is started; cancel stops whichever
 * animator was stored last. Each method first returns early when PatchProxy reports the call as
 * supported.
 */
package com.cydetec.jglive.activity.audience.view;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BubbleAnimationUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static BubbleAnimationUtil instance;
    private long duration = 3000;
    /**
     * Holds only the latest animator, so cancel reaches the one from the most recent startAnimate
     * whose posted runnable has already run.
     */
    private ObjectAnimator mObjectAnimator;

    private BubbleAnimationUtil() {
    }

    public static BubbleAnimationUtil getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13183, new Class[0], BubbleAnimationUtil.class);
        if (patchProxyResult.isSupported) {
            return (BubbleAnimationUtil) patchProxyResult.result;
        }
        // Created lazily; the second null check under the class lock keeps two threads that both
        // saw null from each building an instance.
        if (instance == null) {
            synchronized (BubbleAnimationUtil.class) {
                if (instance == null) {
                    instance = new BubbleAnimationUtil();
                }
            }
        }
        return instance;
    }

    public void startAnimate(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13184, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting defers all the work below, so a cancel made before this runs finds the previous
        // animator or null.
        view.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13186, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Fractions are of animation progress: scale goes 0 to 1 by 0.1, overshoots to 1.1
                // at 0.125, is back to 1 at 0.15, swells to 1.1 by 0.85, returns to 1 at 0.875,
                // then drops to 0 by 0.9 and holds 0 to the end.
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.1f, 1.0f), Keyframe.ofFloat(0.125f, 1.1f), Keyframe.ofFloat(0.15f, 1.0f), Keyframe.ofFloat(0.85f, 1.1f), Keyframe.ofFloat(0.875f, 1.0f), Keyframe.ofFloat(0.9f, 0.0f), Keyframe.ofFloat(1.0f, 0.0f));
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.1f, 1.0f), Keyframe.ofFloat(0.125f, 1.1f), Keyframe.ofFloat(0.15f, 1.0f), Keyframe.ofFloat(0.85f, 1.1f), Keyframe.ofFloat(0.875f, 1.0f), Keyframe.ofFloat(0.9f, 0.0f), Keyframe.ofFloat(1.0f, 0.0f));
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
                animator.setDuration(BubbleAnimationUtil.this.duration);
                BubbleAnimationUtil.this.mObjectAnimator = animator;
                BubbleAnimationUtil.this.mObjectAnimator.addListener(new Animator.AnimatorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }
                });
                // Scale starts at 0, so the view shows nothing until it grows; after the run it
                // stays VISIBLE at scale 0.
                view.setVisibility(View.VISIBLE);
                BubbleAnimationUtil.this.mObjectAnimator.start();
            }
        });
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mObjectAnimator != null) {
            this.mObjectAnimator.cancel();
        }
    }
}
