/*
 * Scrolls a single-line TextView's text horizontally once, from the left edge across its overflow,
 * using a linear Scroller that TextView drives through computeScroll. startScroll measures the
 * text and does nothing when it fits. Otherwise it posts the scroll start to the main thread, and
 * the shared start flag then lets computeScroll report the end to a ScrollerEndCallback. reset
 * clears the flag and snaps the scroller back to zero so the cycle can begin again. Each guarded
 * method first asks PatchProxy, and when that call reports itself as supported, its result is used
 * instead of the method body.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MarqueeTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ScrollerEndCallback mScrollerEndCallback; // scroller 滚动结束时的回调接口
    private Scroller mScroller;
    private static final int ROLLING_INTERVAL_DEFAULT = 3000;
    /**
     * Duration in milliseconds of a full scroll; while DEFAULT_X is 0, the whole distance takes
     * exactly this long.
     */
    private int mRollingInterval = ROLLING_INTERVAL_DEFAULT;
    /**
     * Turns true only once the posted scroll has begun; it blocks restarts in startScroll and
     * gates the end callback in computeScroll.
     */
    private boolean start = false;
    private static int DEFAULT_X = 0;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * 初始化横向滚动
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, 14099, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // A single line with no ellipsis keeps the whole text on one row, so its full width can
        // overflow the view and be scrolled.
        setSingleLine(); // 强制单行
        setEllipsize(null); // 去省略号
    }

    /**
     * 在 Scroller 滚动结束时被调用
     */
    public interface ScrollerEndCallback {
        void callOnEnd();
    }

    /**
     * "注入" 滚动结束时的接口
     */
    public void setScrollerEndCallback(ScrollerEndCallback scrollerEndCallback) {
        this.mScrollerEndCallback = scrollerEndCallback;
    }

    /**
     * 重置滚动条状态
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14100, new Class[]{}, Void.TYPE).isSupported)
            return;
        start = false;
        if (mScroller != null) {
            // Stopping the scroller and then starting a zero-length, zero-duration scroll at 0
            // puts its position back at the left edge.
            mScroller.forceFinished(true);
            mScroller.startScroll(0, 0, 0, 0, 0);
        }
    }

    /**
     * 开始滚动
     */
    public boolean startScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14101, new Class[]{}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        if (this.start)
            return false;
        this.start = false;
        // Lets TextView lay the text out wider than the view instead of wrapping it, so there is
        // content to scroll into sight.
        setHorizontallyScrolling(true);
        if (mScroller == null) {
            mScroller = new Scroller(getContext(), new LinearInterpolator());
            // TextView reads this scroller in computeScroll to move its content on each frame.
            setScroller(mScroller);
        }
        // 滚动距离计算
        int len = calculateScrollingLen() - getWidth();
        // Text that fits needs no scrolling, so start stays false and the caller gets false.
        if (len <= 0) {
            mScroller = null;
            return false;
        }

        // The scroll runs 20 px past the exact overflow, so the example's 200 becomes 220.
        len += 20;

        final int distance = len - DEFAULT_X;
        // Scales the interval by distance/len; with DEFAULT_X at 0 that ratio is 1, so the
        // example's 220 px takes 3000 ms.
        final int duration = Double.valueOf(mRollingInterval * distance * 1.0 / len).intValue();
        // The scroll starts on the main looper's next pass, and start turns true only then, once
        // the scroller is moving.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14104, new Class[]{}, Void.TYPE).isSupported)
                    return;
                mScroller.startScroll(DEFAULT_X, 0, distance, 0, duration);
                MarqueeTextView.this.invalidate();
                start = true;
            }
        }, 0);
        return true;
    }

    /**
     * 计算滚动的长度,也就是text的长度
     */
    private int calculateScrollingLen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14102, new Class[]{}, Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        TextPaint tp = getPaint();
        Rect rect = new Rect();
        String strTxt = getText().toString();
        tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
        // Width of the drawn text's bounding box with the current paint, not counting padding.
        return rect.width();
    }

    /**
     * 在 Scroller 计算每次滚动时被调用
     */
    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14103, new Class[]{}, Void.TYPE).isSupported)
            return;
        super.computeScroll();
        if (mScroller == null)
            return;
        // A finished scroller with start true means the posted scroll has reached its end; reset
        // clears start, which stops this callback from firing.
        if (mScroller.isFinished() && start) {
            if (mScrollerEndCallback != null) {
                mScrollerEndCallback.callOnEnd();
            }
        }
    }

}
