/*
 * Pull-to-refresh frame that creates its own RecyclerView as content and inspects each touch
 * before normal dispatch, to tell sideways drags from vertical ones. A drag that passes the touch
 * slop mostly sideways disables the frame and asks ancestors not to intercept, so horizontal
 * scrolling inside the list is not taken as a pull. A mostly vertical drag re-enables the frame,
 * and lifting or cancelling the touch re-enables it too. The down, move and up steps share one
 * reference point held in mDownX and mDownY.
 */
package com.ke.libcore.core.ui.refreshrecycle.refresh;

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
     * Created in init during construction and added as content; APullRefreshView reads it right
     * after inflating this frame.
     */
    protected RecyclerView mRecyclerView;
    private int mDownX;
    private int mDownY;
    /**
     * Touch slop in pixels; it is recomputed on every dispatched event, before the event is
     * classified.
     */
    private int mShouldDistance;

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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2814, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mRecyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRecyclerView, layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2815, new Class[]{MotionEvent.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // Recomputed per event, so the threshold always comes from the current context's
        // ViewConfiguration.
        updateShouldDistance();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down events only record the reference point, and they are always passed on
                // unchanged.
                operateDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                operateMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                operateUp();
                break;
        }

        // PtrFrameLayout skips its pull handling while disabled, so a setEnabled call made above
        // already applies to this same event.
        return super.dispatchTouchEvent(event);
    }

    private void operateDown(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2816, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null == mRecyclerView) {
            return;
        }
        mDownX = (int) ev.getX();
        mDownY = (int) ev.getY();
    }

    private void operateMove(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2817, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null == mRecyclerView) {
            return;
        }

        // Example with a slop of 8 pixels: a move of dx 10 and dy 3 from the reference counts as
        // horizontal, dx 9 and dy 9 is a tie and counts as vertical, and dx 5 and dy 5 stays under
        // the slop and changes nothing.
        int moveX = (int) ev.getX();
        int moveY = (int) ev.getY();

        // The reference point moves only once the finger has gone past the slop from it, so a
        // slow drag whose steps are each under the slop still adds up to a classified move.
        if (Math.abs(moveX - mDownX) > mShouldDistance || Math.abs(moveY - mDownY) > mShouldDistance) {
            // mostly horizontal drag: keep the event in the list and disable pull-to-refresh
            if (Math.abs(moveX - mDownX) > Math.abs(moveY - mDownY)) {
                mRecyclerView.requestDisallowInterceptTouchEvent(true);
                this.setEnabled(false);
            } else {
                // A vertical move withdraws the request so the frame may intercept again, and it
                // re-enables pulling.
                mRecyclerView.requestDisallowInterceptTouchEvent(false);
                this.setEnabled(true);
            }
            mDownX = moveX;
            mDownY = moveY;
        }
    }

    private void operateUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2818, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (null == mRecyclerView) {
            return;
        }
        // Runs at the end of every gesture, so a sideways drag never leaves the frame disabled for
        // the next one.
        this.setEnabled(true);
    }

    private void updateShouldDistance() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2819,new Class[0],Void.TYPE).isSupported){
            return;
        }

        if (getContext() != null) {
            mShouldDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        } else {
            // Fallback slop of 6 pixels, used when no context is available.
            mShouldDistance = 6;
        }
    }
}
