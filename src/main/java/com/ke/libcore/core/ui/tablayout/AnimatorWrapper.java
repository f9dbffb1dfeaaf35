/*
 * Wraps an AnimatorBase implementation behind a small public API for tab animations. Each public
 * method first offers the call to PatchProxy and, when that reports the call as supported, returns
 * early, using its result in the getters. Otherwise the method forwards straight to the wrapped
 * animator. Listener registration adapts the wrapper's callback interfaces to AnimatorBase's
 * parameterless ones and passes this wrapper back, so callers can read getCurrentValue or
 * getAnimatedFraction from inside a callback.
 */
package com.ke.libcore.core.ui.tablayout;

import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AnimatorWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 动画的具体实现
     */
    public abstract static class AnimatorBase {

        AnimatorBase() {
        }

        abstract void addListener(AnimatorListener listener);

        abstract void addUpdateListener(UpdateListener updateListener);

        abstract void cancel();

        abstract float getAnimatedFraction();

        abstract long getDuration();

        abstract int getCurrentValue();

        abstract void setDuration(long duration);

        abstract void setInterpolator(Interpolator fastOutPenerInterpolator);

        abstract void setFloatValues(float start, float end);

        abstract void setIntValues(int start, int end);

        abstract boolean isRunning();

        abstract void start();

        /**
         * 动画更新监听
         */
        public interface UpdateListener {
            /**
             * Takes no arguments; the adapter built in addUpdateCallback supplies the wrapper to
             * the ValueCallback2.
             */
            void onAnimationUpdate();
        }

        /**
         * Lifecycle callbacks without arguments; addListener maps each one to the
         * AnimationStateListener method of the same stage.
         */
        public interface AnimatorListener {

            void onAnimationStart();

            void onAnimationEnd();

            void onAnimationCancel();

        }
    }

    /**
     * 动画状态更新监听
     */
    public interface AnimationStateListener {
        /**
         * Each method mirrors an AnimatorListener callback of the same stage and receives the
         * wrapper that raised it.
         */
        public void onAnimationStart2(AnimatorWrapper animator);

        public void onAnimationEnd2(AnimatorWrapper animator);

        public void onAnimationCancel2(AnimatorWrapper animator);
    }

    /**
     * 动画状态更新反馈
     */
    public interface ValueCallback2 {
        /**
         * Called on each update that the backing animator reports, with the wrapper, so the
         * current value or fraction can be read from it.
         */
        public void onUpdate(AnimatorWrapper animator);
    }

    /**
     * 动画提供设置
     */
    public interface AnimatorProvider {
        public AnimatorWrapper createAnimator();
    }

    /**
     * Implements all three callbacks as no-ops, so a subclass overrides only the stages it needs.
     * The package-private constructor means only code in this package can subclass it.
     */
    public static class AnimationStateAdapter implements AnimationStateListener {

        AnimationStateAdapter() {
        }

        @Override
        public void onAnimationStart2(AnimatorWrapper animator) {
        }

        @Override
        public void onAnimationEnd2(AnimatorWrapper animator) {
        }

        @Override
        public void onAnimationCancel2(AnimatorWrapper animator) {
        }
    }

    /**
     * The backing animator that every public method forwards to. It is fixed at construction and
     * never replaced.
     */
    private final AnimatorBase animator;


    /**
     * Package-private, so wrappers can only be created by code in this package; the animator is
     * stored as given.
     */
    AnimatorWrapper(AnimatorBase animator) {
        this.animator = animator;
    }

    public void start() {
        // PatchProxy.proxy receives the boxed arguments together with this method's signature.
        // When it reports isSupported, the call has been handled there and the forwarding below is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.animator.start();
    }

    public boolean isRunning() {
        // For methods that return a value, the redirect's result is unboxed and returned instead
        // of asking the animator.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2939, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.animator.isRunning();
    }

    public void setInterpolator(Interpolator interpolator) {
        if (PatchProxy.proxy(new Object[]{interpolator}, this, changeQuickRedirect, false, 2940, new Class[]{Interpolator.class}, Void.TYPE).isSupported) {
            return;
        }
        this.animator.setInterpolator(interpolator);
    }

    // 动画过程的一些回调
    public void addUpdateCallback(final ValueCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2941, new Class[]{ValueCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback is still forwarded, as a null listener, so how null is handled is left
        // to the backing animator.
        if (callback != null) {
            // Each registration adds a new adapter, which turns the parameterless update into
            // onUpdate with this wrapper.
            this.animator.addUpdateListener(new AnimatorBase.UpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2952, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onUpdate(AnimatorWrapper.this);
                }
            });
        } else {
            this.animator.addUpdateListener((AnimatorBase.UpdateListener) null);
        }
    }

    public void addListener(final AnimationStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2942, new Class[]{AnimationStateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // As with update callbacks, a non-null listener is wrapped in an adapter and a null one is
        // passed through as a null AnimatorListener.
        if (listener != null) {
            this.animator.addListener(new AnimatorBase.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAnimationStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2953, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    listener.onAnimationStart2(AnimatorWrapper.this);
                }

                public void onAnimationEnd() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2954, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    listener.onAnimationEnd2(AnimatorWrapper.this);
                }

                public void onAnimationCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2955, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    listener.onAnimationCancel2(AnimatorWrapper.this);
                }
            });
        } else {
            this.animator.addListener((AnimatorBase.AnimatorListener) null);
        }
    }

    public void setIntValues(int start, int end) {
        if (PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 2943, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.animator.setIntValues(start, end);
    }

    public int getCurrentValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2944, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.animator.getCurrentValue();
    }

    public void setFloatValues(float start, float end) {
        if (PatchProxy.proxy(new Object[]{new Float(start), new Float(end)}, this, changeQuickRedirect, false, 2945, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.animator.setFloatValues(start, end);
    }

    public void setDuration(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 2947, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.animator.setDuration(duration);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.animator.cancel();
    }

    public float getAnimatedFraction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2949, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return this.animator.getAnimatedFraction();
    }

    public long getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2951, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return this.animator.getDuration();
    }
}
