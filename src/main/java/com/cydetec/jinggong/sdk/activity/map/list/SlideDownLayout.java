/*
 * Lets the user drag an activity's whole content down to dismiss it. bind moves the decor view's
 * first child into this FrameLayout and puts the layout in its place, so every touch reaches
 * dispatchTouchEvent first. A downward move past the touch slop starts a ViewDragHelper capture,
 * but only if the press began in the title band or the bound RecyclerView is at its top. The
 * helper's callback clamps movement, settles the content at 0 or the screen height on release, and
 * finishes the activity once the content reaches the bottom. computeScroll drives the settling,
 * and close starts the same slide-out from code.
 */
package com.cydetec.jinggong.sdk.activity.map.list;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.PackageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideDownLayout extends FrameLayout {
    /**
     * Read by each PatchProxy.proxy call in this class; when the proxy reports the call as
     * supported, the method returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView scrollableView;
    private ViewDragHelper mViewDragHelper;
    private View mDragChildView, mRootView;
    private int mDragViewTop;
    private int mDragTouchSlop;
    /**
     * True from the move that captured the content until UP or CANCEL, so the cancel-and-capture
     * step runs once per gesture.
     */
    private boolean mDragEventStart;
    /**
     * Y of the ACTION_DOWN in this view's coordinates. It is reset to 0 on UP or CANCEL, which
     * makes the title-band test (strictly greater than 0) false until the next press.
     */
    private float mDispatchEventStartY;
    private Activity mActivity;
    private ViewGroup mDecorView;
    /**
     * Set only in bind together with mSlideHeight; the drag range, settle targets and finish check
     * read them, so bind must run before any drag.
     */
    private Integer mScreenHeight;
    private int mTopTitleHeight;
    private Float mSlideHeight;

    public SlideDownLayout(Context context) {
        this(context, null);
    }

    public SlideDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Minimum vertical distance in pixels before a move counts as a drag.
        mDragTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Height of the top band where a press may start a drag even while the list can still
        // scroll; computed from 69 by PackageUtil.dp2px.
        mTopTitleHeight = PackageUtil.dp2px(getContext(), 69.0F);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16875, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context must be an Activity, or this cast throws; the activity supplies the window
        // in bind and is finished when the drag completes.
        mActivity = (Activity) context;
        // 使用静态函数创建ViewDragHelper实例
        mViewDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    /**
     * Call once, after the activity's content is set: the decor's first child is detached, becomes
     * this layout's child and the dragged view, and this layout takes its place in the decor.
     */
    public void bind(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 16876, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        scrollableView = recyclerView;
        mDecorView = (ViewGroup) mActivity.getWindow().getDecorView();
        mRootView = mDecorView.getChildAt(0);
        mDecorView.removeView(mRootView);
        addView(mRootView);
        mDecorView.addView(this);
        mDragChildView = mRootView;

        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenHeight = metric.heightPixels;
        // Example: a 2000 px tall display gives mScreenHeight 2000 and mSlideHeight 600, the
        // release threshold used in onViewReleased.
        mSlideHeight = metric.heightPixels * 0.3f;

        scrollableView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 16882, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16877, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        int action = event.getAction();
        switch (action) {
            // ACTION_DOWN has no break: it cancels any earlier capture, records the start Y, then
            // falls into the MOVE branch, where deltaY is 0, below the slop, so it breaks there.
            case MotionEvent.ACTION_DOWN:
                mViewDragHelper.cancel();
                mDispatchEventStartY = event.getY();
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 24 and a press at y 300, a move to 310 gives deltaY 10
                // and is ignored; a move to 340 gives 40 and goes on.
                int deltaY = (int) (event.getY() - mDispatchEventStartY);
                if (Math.abs(deltaY) < mDragTouchSlop) {
                    break;
                }
                // Upward moves never start a drag; they pass straight to the children.
                if (deltaY < 0) {
                    break;
                }
                // 不在标题栏内按下时，只有列表已滑到顶部才开始拖拽
                if (!(mDispatchEventStartY > 0 && mDispatchEventStartY < mTopTitleHeight)) {
                    // Outside the title band, a null list or one that can still scroll up keeps
                    // the gesture with the list: the helper is aborted and the event dispatched
                    // normally.
                    if (scrollableView == null || scrollableView.canScrollVertically(-1)) {
                        // 拖拽不开始
                        mViewDragHelper.abort();
                        mDragEventStart = false;
                        return super.dispatchTouchEvent(event);
                    }
                }
                if (!mDragEventStart) {
                    // copy 一个副本取消不再向下分发，防止 recyclerview 上的点击事件在收起之前被触发
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    // The same event object is rewritten to ACTION_DOWN so the helper takes this
                    // point as the drag start; through the final super call the children also
                    // receive it as a DOWN after the cancel.
                    event.setAction(MotionEvent.ACTION_DOWN);

                    mDragEventStart = true;
                    // Capturing directly skips the helper's own slop detection, so the drag begins
                    // with this event.
                    mViewDragHelper.captureChildView(mDragChildView, 0);
                    mViewDragHelper.processTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resets gesture state so the next ACTION_DOWN starts fresh.
                mDragEventStart = false;
                mViewDragHelper.cancel();
                mDispatchEventStartY = 0;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16878, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Only intercept while the list is scrolled to its top, or when the press began in the title band.
        if ((mDispatchEventStartY > 0 && mDispatchEventStartY < mTopTitleHeight)
                || (scrollableView != null && !scrollableView.canScrollVertically(-1))) {
            return mViewDragHelper.shouldInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16879, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Returning true keeps the rest of the gesture here, so the helper sees every move and the
        // final UP that triggers onViewReleased.
        mViewDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.computeScroll();
        // continueSettling advances a settleCapturedViewAt or smoothSlideViewTo animation by one
        // frame; invalidate schedules the next computeScroll until it returns false.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public class DragCallback extends ViewDragHelper.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DragCallback() {
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the content from moving above its resting top of 0; downward movement is not
            // bounded here.
            return top < 0 ? 0 : top;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 16884, new Class[]{View.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            // Gives the helper a non-zero vertical range, the full screen height, so vertical
            // motion counts as draggable.
            return mScreenHeight;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{changedView, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 16885, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            mDragViewTop = top;
            // 滑动到屏幕底,finish
            if (changedView == mRootView && top >= mScreenHeight) {
                mActivity.finish();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (PatchProxy.proxy(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, changeQuickRedirect, false, 16883, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A release at or above mSlideHeight springs back to 0, anything lower slides out:
            // with mSlideHeight 600, a release at top 500 returns and one at 700 leaves.
            if (releasedChild.getTop() <= mSlideHeight) {
                mViewDragHelper.settleCapturedViewAt(0, 0);
            } else {
                mViewDragHelper.settleCapturedViewAt(0, mScreenHeight);
            }
            // Starts the computeScroll loop that drives the settle.
            invalidate();
        }
    }

    /**
     * Slides the content to the bottom through the same settle loop, so onViewPositionChanged
     * finishes the activity on arrival; does nothing before bind has set the dragged view.
     */
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mViewDragHelper != null && mDragChildView != null) {
            mViewDragHelper.smoothSlideViewTo(mDragChildView, 0, mScreenHeight);
            ViewCompat.postInvalidateOnAnimation(SlideDownLayout.this);
            postInvalidate();
        }
    }
}
