/*
 * Hosts a RecyclerView inside a pull-to-refresh layout and sorts each touch gesture by direction,
 * so that horizontal swipes go to the list. dispatchTouchEvent first refreshes the touch slop. It
 * then routes DOWN, MOVE and UP/CANCEL to helpers that share the last touch point in mDownX and
 * mDownY, and finally passes the event on to the superclass. A DOWN must arrive first to seed that
 * point.
 */
package com.cydetec.jglive.widget.refreshrecycle.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RecyclePtrFrameLayout extends PtrFrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created and added as a child in init, so it is non-null once construction finishes; the null
     * checks in the touch helpers only matter when init returned early through the proxy check.
     */
    protected RecyclerView mRecyclerView;
    /**
     * Movement threshold in pixels, reset from the system touch slop on every dispatched event.
     */
    private int mShouldDistance;
    /**
     * Last recorded touch point. It is set on DOWN and overwritten after every MOVE, so each move
     * is compared with the previous move, not with the DOWN point.
     */
    private int mDownX;
    private int mDownY;

    public RecyclePtrFrameLayout(Context context) {
        this(context, null);
    }

    public RecyclePtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclePtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // When the proxy result reports the call as supported, the body is skipped; every method
        // below follows the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView = new RecyclerView(getContext());
        // Match-parent in both directions, so the list fills the whole layout.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRecyclerView, layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 13642, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Re-read on each event so the threshold follows the current context's configuration.
        updateShouldDistance();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                operateDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                operateMove(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                operateUp();
                break;
            default:
                break;
        }
        // The direction helpers only toggle flags; the event itself is still dispatched normally.
        return super.dispatchTouchEvent(ev);
    }

    private void operateDown(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 13643, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mRecyclerView != null) {
            mDownX = (int) ev.getX();
            mDownY = (int) ev.getY();
        }
    }

    private void operateMove(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 13644, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mRecyclerView != null) {
            int curX = (int) ev.getX();
            int curY = (int) ev.getY();
            // Example: slop 8, move from (100,200) to (112,203): dx 12 exceeds 8 and beats dy 3,
            // so the move counts as horizontal. Moves within the slop on both axes leave the flags
            // as they were.
            if (Math.abs(curX - mDownX) > mShouldDistance || Math.abs(curY - mDownY) > mShouldDistance) {
                if (Math.abs(curX - mDownX) > Math.abs(curY - mDownY)) {
                    // 左右
                    mRecyclerView.requestDisallowInterceptTouchEvent(true);
                    setEnabled(false);
                } else {
                    // 上下
                    mRecyclerView.requestDisallowInterceptTouchEvent(false);
                    setEnabled(true);
                }
            }
            mDownX = curX;
            mDownY = curY;
        }
    }

    private void operateUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRecyclerView != null) {
            // Re-enables at every gesture end, so a horizontal swipe cannot leave the layout
            // disabled for the next gesture.
            setEnabled(true);
        }
    }

    private void updateShouldDistance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getContext() != null) {
            mShouldDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        } else {
            // Fixed fallback threshold used when no context is available.
            mShouldDistance = 6;
        }
    }

}
