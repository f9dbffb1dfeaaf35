/*
 * Pull-to-refresh list for the shopping cart that reports each touch-down to an optional
 * PullListener before normal dispatch. This lets a caller react as soon as a finger lands on the
 * list.
 */
package com.cydetec.jinggong.store.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

public class StoreShoppingCartRecycleView extends PullRefreshRecycleView {
    private PullListener mPullListener;

    public void setPullListener(PullListener pullListener) {
        mPullListener = pullListener;
    }

    public StoreShoppingCartRecycleView(Context context) {
        super(context);
    }

    public StoreShoppingCartRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public StoreShoppingCartRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public interface PullListener {
        void pullListener(MotionEvent ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is reported, and moves and ups pass straight through. With no listener
        // set, the event simply goes to the parent's dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mPullListener != null) {
                mPullListener.pullListener(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
