/*
 * Hosts one child panel that slides vertically between an open position, with its top at 0, and a
 * collapsed position where only a strip BOTTOM_HEIGHT tall shows at the bottom. A ViewDragHelper
 * moves the panel. Its callback clamps each drag, snaps the panel open or closed on release and
 * sets isOpen when the panel reaches either end. computeScroll steps each snap animation frame by
 * frame. Touch interception changes the helper's vertical drag range depending on whether a touch
 * lands in the title strip, and clicking the title opens or closes the panel.
 */
package com.cydetec.jinggong.activity.map.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.R;

/**
 * 向上滑的dragoutView
 */
public class DragOutView extends RelativeLayout {
    private static final String STRING_HINE_TOP = "下拉收起列表";
    private static final String STRING_HINE_BOTTOM = "上滑查看更多";

    /**
     * 记录上次的startY
     */
    private float startY;
    /**
     * 默认为最小位移量
     */
    private int mDragTouchSlop;

    /**
     * True once the panel reaches top 0 and false once it reaches the collapsed top; positions in
     * between leave it unchanged, so it records the last end reached, not the current position
     * during a drag.
     */
    public boolean isOpen = false;
    /**
     * Lets onLayout animate to the collapsed position only on the first layout pass.
     */
    private boolean isFirstLayout = true;
    private View mContentView;
    private ViewDragHelper mViewDragHelper;
    /**
     * Panel height, read again on every layout; the collapsed top is always mContentHeight -
     * BOTTOM_HEIGHT.
     */
    private int mContentHeight;
    private View mDragoutViewTitle;
    private TextView mTtileTextView;

    /**
     * Height in pixels of the strip left visible when collapsed, converted once from 55 dp using
     * the application context.
     */
    private static final int BOTTOM_HEIGHT = AppContextUtils.dip2px(MyApplication.getAppContext(), 55.0f);

    private DragOutViewOpenListener mDragOutViewOpenListener;

    public interface DragOutViewOpenListener {
        void open();
    }


    public DragOutView(Context context) {
        this(context, null);
    }

    public DragOutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragTouchSlop=ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init();
    }

    private void init() {
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child may be captured; onFinishInflate allows only one, so this is always
                // mContentView.
                return true;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                // Edge tracking is enabled for the right edge in init, so a drag from that edge
                // captures the panel even when the touch is not on it.
                mViewDragHelper.captureChildView(mContentView, pointerId);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Open and closed are detected only at the exact clamped ends, so the listener
                // fires once for each arrival at top 0 from the not-open state.
                if (top == 0) {
                    if (!isOpen && mDragOutViewOpenListener != null) {
                        mDragOutViewOpenListener.open();
                    }

                    isOpen = true;
                } else if (top == mContentHeight - BOTTOM_HEIGHT) {
                    isOpen = false;
                }
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                int topBound = 0;
                // Keeps the top between 0 and the collapsed top. For example, with a 1000 px panel
                // and a 165 px strip, a requested top of 900 returns 835 and -20 returns 0.
                return Math.max(topBound, top > mContentHeight - BOTTOM_HEIGHT ? mContentHeight - BOTTOM_HEIGHT : top);
            }

            /**
             * 手指松开的monitor
             * @param releasedChild
             * @param xvel
             * @param yvel
             */
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int releasedChildTop = releasedChild.getTop();
                // The snap thresholds depend on the starting state. An open panel springs back
                // unless pulled below a quarter of this view's height; a closed one springs back
                // unless lifted above three quarters. With getHeight() 1000, an open panel
                // released at 200 reopens and one released at 300 closes, while a closed one
                // released at 800 closes and one released at 700 opens. A release exactly at
                // either end starts no slide.
                if (isOpen) {
                    if (releasedChildTop > 0 && releasedChildTop <= getHeight() / 4) {
                        mViewDragHelper.smoothSlideViewTo(mContentView, 0, 0);
                        mTtileTextView.setText(STRING_HINE_TOP);
                    } else if (releasedChildTop > getHeight() / 4 && releasedChildTop < mContentHeight - BOTTOM_HEIGHT) {
                        mViewDragHelper.smoothSlideViewTo(mContentView, 0, mContentHeight - BOTTOM_HEIGHT);
                        mTtileTextView.setText(STRING_HINE_BOTTOM);
                    }
                } else {
                    if (releasedChildTop < mContentHeight - BOTTOM_HEIGHT && releasedChildTop >= getHeight() / 4 * 3) {
                        mViewDragHelper.smoothSlideViewTo(mContentView, 0, mContentHeight - BOTTOM_HEIGHT);
                        mTtileTextView.setText(STRING_HINE_BOTTOM);
                    } else if (releasedChildTop > 0 && releasedChildTop < getHeight() / 4 * 3) {
                        mViewDragHelper.smoothSlideViewTo(mContentView, 0, 0);
                        mTtileTextView.setText(STRING_HINE_TOP);
                    }
                }
                // Schedules a redraw so computeScroll begins stepping the slide.
                invalidate();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // ViewDragHelper uses this range when judging whether a move has passed the touch
                // slop; onInterceptTouchEvent switches it between the system slop and 0.
                return mDragTouchSlop;
            }
        });
        mViewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling moves the panel one step, and invalidating while it returns true
        // repeats this every frame until the slide ends.
        if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Exactly one direct child is allowed and it becomes the dragged panel; the title views
        // are then looked up by id.
        if (getChildCount() != 1) throw new IllegalStateException("Layout must host one child.");
        mContentView = getChildAt(0);
        mTtileTextView = (TextView) findViewById(R.id.dragview_title);
        mDragoutViewTitle = findViewById(R.id.layout_dragout_view_title);
        if (mDragoutViewTitle != null) {
            mDragoutViewTitle.setOnClickListener(view -> {
                int top = mContentView.getTop();
                // A click acts only while the panel rests at the end matching isOpen, so clicks
                // during a drag or slide are ignored.
                if (isOpen && top == 0) {
                    closeView();
                } else if (!isOpen && top == mContentHeight - BOTTOM_HEIGHT) {

                    openView();
                }
            });
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mContentHeight = mContentView.getHeight();
        // On the first layout the panel slides from where RelativeLayout placed it down to the
        // collapsed top. On later layouts while closed it is placed there directly, since
        // super.onLayout would move it back to its layout-rule position. With 1000 and 165 it
        // spans 835 to 1835.
        if (!isOpen && isFirstLayout) {
            mViewDragHelper.smoothSlideViewTo(mContentView, 0, mContentHeight - BOTTOM_HEIGHT);
            isFirstLayout = false;
        } else if (!isOpen) {
            mContentView.layout(l, mContentHeight - BOTTOM_HEIGHT, r, mContentHeight * 2 - BOTTOM_HEIGHT);
        }
    }


    /**
     * 比reciverview先拦截事件，记录mDragTouchSlop，有将mDragTouchSlop设为0
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper always sees the event first; the code below can only turn interception on,
        // never off.
        boolean shouldIntercept = mViewDragHelper.shouldInterceptTouchEvent(ev);
        // Only touches inside the title strip, from the panel top down BOTTOM_HEIGHT pixels, are
        // tracked. There, a vertical move larger than the system slop since ACTION_DOWN forces
        // interception and sets the drag range to 0, while a smaller move restores the slop.
        // Touches outside the strip set the range to 0.
        if (mContentView != null && ev.getY()> mContentView.getTop() &&ev.getY()<mContentView.getTop()+BOTTOM_HEIGHT) {
            float endY = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = endY;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(endY - startY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        mDragTouchSlop = 0;
                        shouldIntercept = true;
                    } else {
                        mDragTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    }
                    break;
            }
        } else {
            mDragTouchSlop = 0;
        }
        return shouldIntercept;
    }


    /**
     * 收起时，标题栏以上的触摸不消费，交给下层处理
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);
        invalidate();
        // Returns false, leaving the touch to views below, when the panel rests collapsed and
        // either isOpen is still set or the touch is at or above the collapsed top. For example,
        // with a collapsed top of 835, a touch at y 400 is passed on and one at y 900 is consumed.
        return (mContentView != null && mContentView.getTop() == mContentHeight - BOTTOM_HEIGHT)&& (isOpen || !(mContentHeight - BOTTOM_HEIGHT < event.getY()))?false:true;
    }

    public void openView() {
        // The title text changes at once, but isOpen changes only when onViewPositionChanged sees
        // the slide reach its end; the invalidations make computeScroll run the slide.
        mViewDragHelper.smoothSlideViewTo(mContentView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
        postInvalidate();
        mTtileTextView.setText(STRING_HINE_TOP);
    }

    public void closeView() {
        // Same steps as openView, but the target is the collapsed top.
        mViewDragHelper.smoothSlideViewTo(mContentView, 0, mContentHeight - BOTTOM_HEIGHT);
        ViewCompat.postInvalidateOnAnimation(this);
        postInvalidate();
        mTtileTextView.setText(STRING_HINE_BOTTOM);
    }

    public void setmDragOutViewOpenListener(DragOutViewOpenListener mDragOutViewOpenListener) {
        this.mDragOutViewOpenListener = mDragOutViewOpenListener;
    }
}
