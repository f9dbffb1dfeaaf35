/*
 * Hosts a single child panel that slides vertically over whatever lies beneath it, resting either
 * fully open at top 0 or collapsed so that only a strip of BOTTOM_HEIGHT pixels shows at the
 * bottom. A ViewDragHelper does the dragging: onInterceptTouchEvent decides when a touch on that
 * strip becomes a drag, the helper callback clamps and snaps the panel, and computeScroll drives
 * each frame of a settle animation. isOpen changes only when the panel reaches an end, and a
 * listener is told when it reaches the open end from closed. openView, closeView and a click on
 * the handle title animate to either end and swap the hint text.
 */
package com.cydetec.jinggong.sdk.activity.map.dragview;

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
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DragOutView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hint shown on the handle while the panel is collapsed; STRING_HINE_TOP is the one shown
     * while it is open.
     */
    private static final String STRING_HINE_BOTTOM = "上滑查看更多";
    private static final String STRING_HINE_TOP = "下拉收起列表";
    private View mContentView; //主视图
    private View mTitleLayout;//title视图
    private View mDragoutViewTitle; //拖拽部分的title
    private TextView mTtileTextView; //拖拽句柄title的textview
    private ViewDragHelper mViewDragHelper;
    /**
     * Set true when the panel reaches top 0 and false when it reaches the collapsed top; between
     * the two ends it keeps its last value, so during a drag it tells which end the drag started
     * from.
     */
    public boolean isOpen = false;

    /**
     * Starts at 55dp, but onLayout replaces it with the title layout's height whenever that view
     * exists.
     */
    private int BOTTOM_HEIGHT = AppContextUtils.dip2px(MyApplication.getInstance(), 55); //底部固定显示的视图的高度
    private int mContentHeight; //主视图的高度
    /**
     * Doubles as the vertical drag range reported to ViewDragHelper; onInterceptTouchEvent
     * switches it between the system touch slop and 0.
     */
    private int mDragTouchSlop;
    /**
     * Y of the last ACTION_DOWN inside the handle strip, used to measure how far a later move has
     * gone.
     */
    private float startY;
    private boolean isFirstLayout = true; //首次布局时将mContentView平滑滑动到收起位置，之后的布局直接放在收起位置
    private DragOutViewOpenListener mDragOutViewOpenListener;

    public DragOutView(Context context) {
        this(context, null);
    }

    public DragOutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16778, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Sensitivity 1f keeps the helper's default touch slop; any child may be captured, and
        // onFinishInflate requires exactly one, so captures target mContentView.
        mViewDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean tryCaptureView(View view, int pointerId) {
                return true;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{changedView, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 16787, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // open() fires only on the closed-to-open transition, so repeated position
                // callbacks at top 0 do not report it again.
                if (top == 0) {
                    if (!isOpen) {
                        if (null != mDragOutViewOpenListener) {
                            mDragOutViewOpenListener.open();
                        }
                    }
                    isOpen = true;
                } else if (top == mContentHeight - BOTTOM_HEIGHT) {
                    isOpen = false;
                }
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, final int pointerId) {
                if (PatchProxy.proxy(new Object[]{new Integer(edgeFlags), new Integer(pointerId)}, this, changeQuickRedirect, false, 16790, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Because right-edge tracking is enabled at the end of init, a drag starting at
                // that edge grabs the panel even if the touch did not begin on it.
                mViewDragHelper.captureChildView(mContentView, pointerId);
            }

            @Override
            public void onViewReleased(View releasedChild, float velocityX, float velocityY) {
                if (PatchProxy.proxy(new Object[]{releasedChild, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 16789, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // With getHeight() 800, mContentHeight 800 and BOTTOM_HEIGHT 100 the collapsed top
                // is 700; if open, a release at top 150 (at most 200) springs back open and 300
                // collapses; if closed, 650 (at least 600) springs back collapsed and 400 opens; a
                // release exactly at 0 or 700 starts no slide.
                int curTop = releasedChild.getTop();

                if (isOpen) {//已经打开，手指放开执行关闭逻辑
                    if (curTop > 0 && curTop <= getHeight() / 4) {
                        mViewDragHelper.smoothSlideViewTo(mContentView, 0, 0);
                        mTtileTextView.setText(STRING_HINE_TOP);
                    } else if (curTop > getHeight() / 4 && curTop < mContentHeight - BOTTOM_HEIGHT) {
                        mViewDragHelper.smoothSlideViewTo(mContentView, 0, mContentHeight - BOTTOM_HEIGHT);
                        mTtileTextView.setText(STRING_HINE_BOTTOM);
                    }
                } else { //没有打开，手指放开执行打开逻辑
                    if (curTop < mContentHeight - BOTTOM_HEIGHT && curTop >= getHeight() / 4 * 3) {
                        mViewDragHelper.smoothSlideViewTo(mContentView, 0, mContentHeight - BOTTOM_HEIGHT);
                        mTtileTextView.setText(STRING_HINE_BOTTOM);
                    } else if (curTop > 0 && curTop < getHeight() / 4 * 3) {
                        mViewDragHelper.smoothSlideViewTo(mContentView, 0, 0);
                        mTtileTextView.setText(STRING_HINE_TOP);
                    }
                }
                // Starts the frame loop in which computeScroll keeps invalidating while the slide
                // runs.
                invalidate();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                PatchProxyResult patchProxyResult;
                if ((patchProxyResult = PatchProxy.proxy(new Object[]{child, new Integer(top), new Integer(dy)}, this, changeQuickRedirect, false, 16788, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).isSupported) {
                    return (int) patchProxyResult.result;
                }
                // Keeps the panel between top 0 and the collapsed top; with a collapsed top of
                // 700, a proposed 750 becomes 700 and -20 becomes 0.
                top = Math.max(0, top > mContentHeight - BOTTOM_HEIGHT ? mContentHeight - BOTTOM_HEIGHT : top);
                return top;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                PatchProxyResult patchProxyResult;
                if ((patchProxyResult = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 16791, new Class[]{View.class}, Integer.TYPE)).isSupported) {
                    return (int) patchProxyResult.result;
                }

                // A zero range keeps ViewDragHelper from claiming a vertical drag through its own
                // slop check, so interception rests on the value onInterceptTouchEvent set last.
                return mDragTouchSlop;
            }
        });
        // 设置边缘滑动
        mViewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16779, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.computeScroll();
        // continueSettling(true) advances the running slide by one frame and returns false once it
        // has finished or none is running, so the invalidate loop ends by itself.
        if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16780, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();
        // Exactly one child is required, since that child is the panel every drag and slide moves.
        if (getChildCount() != 1) {
            throw new IllegalStateException("Layout must host one child.");
        }

        mContentView = getChildAt(0);
        // These views are found by id anywhere in the tree; mTtileTextView must exist, because
        // drag releases, openView and closeView set its text.
        mTtileTextView = (TextView) findViewById(R.id.dragview_title);
        mDragoutViewTitle = findViewById(R.id.layout_dragout_view_title);
        mTitleLayout = findViewById(R.id.layout_title);

        if (null != mDragoutViewTitle) {
            mDragoutViewTitle.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16786, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicks toggle only while the panel rests at an end; a click while it sits
                // between ends or is still sliding does nothing.
                int top = mContentView.getTop();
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
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 16781, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onLayout(changed, l, t, r, b);

        // Re-read on each layout so the visible strip matches the title layout's current height.
        if (null != mTitleLayout) {
            BOTTOM_HEIGHT = mTitleLayout.getHeight();
        }

        mContentHeight = mContentView.getHeight();

        // On the first layout the panel, placed by the superclass layout, animates down to the
        // collapsed position.
        if (!isOpen && isFirstLayout) {
            mViewDragHelper.smoothSlideViewTo(mContentView, 0, mContentHeight - BOTTOM_HEIGHT);
            isFirstLayout = false;
        } else if (!isOpen) {
            // Later layouts while closed put the panel straight back at the collapsed top, since
            // the superclass layout returns it to its layout-param position; height 800 and strip
            // 100 give layout(l, 700, r, 1500). While open it stays where the superclass puts it.
            mContentView.layout(l, mContentHeight - BOTTOM_HEIGHT, r, mContentHeight * 2 - BOTTOM_HEIGHT);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult patchProxyResult;
        if ((patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16782, new Class[]{MotionEvent.class}, Boolean.TYPE)).isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // The helper sees every event so its drag state stays current, even when the result is
        // overridden below.
        boolean shouldIntercept = mViewDragHelper.shouldInterceptTouchEvent(ev);

        // Outside the handle strip, from the panel's top down BOTTOM_HEIGHT pixels, the drag range
        // drops to 0, so a touch elsewhere on the panel is not claimed by the slop check and
        // reaches the panel's children.
        if (null == mContentView || ev.getY() <= mContentView.getTop() || ev.getY() >= mContentView.getTop() + BOTTOM_HEIGHT) {
            mDragTouchSlop = 0;
        } else {

            final float y = ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startY = y;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Inside the strip, a move past the system touch slop is taken as a drag of
                    // the panel; a smaller move restores the normal range so the helper decides as
                    // usual.
                    if (Math.abs(y - startY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        shouldIntercept = true;
                        mDragTouchSlop = 0;
                    } else {
                        mDragTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    }
                    break;
                }
            }
        }

        return shouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult patchProxyResult;
        if ((patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16783, new Class[]{MotionEvent.class}, Boolean.TYPE)).isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // The helper moves the captured panel; the invalidate lets a settle started on release run
        // its frames.
        mViewDragHelper.processTouchEvent(event);
        invalidate();

        // Returns false, leaving the event unconsumed, when the panel is collapsed and either
        // isOpen is still set or the touch is at or above the collapsed top; with collapsed top
        // 700 and isOpen false, a touch at y 300 is not consumed, while one at 750 is.
        boolean isHeadViewClicked = mContentView != null && mContentView.getTop() == mContentHeight - BOTTOM_HEIGHT;

        return !(isHeadViewClicked && (isOpen
                || (!isOpen
                && !(mContentHeight - BOTTOM_HEIGHT < event.getY()))));

    }

    public void openView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16784, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The slide plays out through computeScroll; isOpen and the open listener change only when
        // the panel actually reaches top 0.
        mViewDragHelper.smoothSlideViewTo(mContentView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
        postInvalidate();
        mTtileTextView.setText(STRING_HINE_TOP);
    }

    public void closeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16785, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The collapsed top comes from the sizes read in the last onLayout.
        mViewDragHelper.smoothSlideViewTo(mContentView, 0, mContentHeight - BOTTOM_HEIGHT);
        ViewCompat.postInvalidateOnAnimation(this);
        postInvalidate();
        mTtileTextView.setText(STRING_HINE_BOTTOM);
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void setmDragOutViewOpenListener(DragOutViewOpenListener mDragOutViewOpenListener) {
        this.mDragOutViewOpenListener = mDragOutViewOpenListener;
    }

    /**
     * open() is called each time the panel reaches top 0 after being closed, whether by drag,
     * click or openView.
     */
    public interface DragOutViewOpenListener {
        void open();
    }
}
