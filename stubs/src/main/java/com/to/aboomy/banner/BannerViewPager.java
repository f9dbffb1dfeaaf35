/*
 * Stand-in for the aboomy Banner library (com.to.aboomy.banner), not served by any registry: the
 * pieces a banner is built from (its pager, page views, indicator, item clicks). See README,
 * "Stand-ins".
 */
package com.to.aboomy.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The banner's pager: swiping can be turned off (one page), the first-layout flag can be cleared
 * so a current item set before layout is not reset, a page turn settles frame by frame, and with
 * overlap the pages are drawn from the current one outwards.
 */
public class BannerViewPager extends ViewPager {
    private boolean mScrollable = true;
    private boolean mOverlap;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    public void setOverlapStyle(boolean overlap) {
        mOverlap = overlap;
        setChildrenDrawingOrderEnabled(overlap);
    }

    /** Sets ViewPager's private first-layout flag. */
    public void setFirstLayoutToField(boolean firstLayout) {
        try {
            Field field = ViewPager.class.getDeclaredField("mFirstLayout");
            field.setAccessible(true);
            field.set(this, firstLayout);
        } catch (Exception ignored) {
            // the flag stays as ViewPager keeps it
        }
    }

    /**
     * A device draws a frame after each invalidation on animation, and the frame's computeScroll
     * moves a page turn on; this host draws no frames, so the pager takes that step itself on the
     * next frame, until the turn ends on its page.
     */
    @Override
    public void postInvalidateOnAnimation() {
        super.postInvalidateOnAnimation();
        postOnAnimation(mFrame);
    }

    private final Runnable mFrame = this::computeScroll;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (!mOverlap) {
            return i;
        }
        // the child nearest the middle is drawn last, so it lies on top of its neighbours
        int center = childCount / 2;
        if (i == childCount - 1) {
            return center;
        }
        return i >= center ? i + 1 : i;
    }
}
