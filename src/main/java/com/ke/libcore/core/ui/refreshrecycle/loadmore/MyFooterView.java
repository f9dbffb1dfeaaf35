/*
 * Acts as a pull-up loading footer for SmartRefreshLayout. It inflates lib_refresh_loadmore and
 * switches between three child panels: a loading panel with a Lottie animation, a failure panel
 * and an end-of-data panel. The refresh layout calls onStateChanged as the drag progresses,
 * onStartAnimator when loading begins and onFinish when it ends, while setNoMoreData moves the
 * footer into or out of the end state. The shared flag mNoMoreData gates the other three
 * callbacks, so once it is true only setNoMoreData(false) can bring the loading panel back. Each
 * public method first calls PatchProxy and returns early when the result reports the call as
 * supported.
 */
package com.ke.libcore.core.ui.refreshrecycle.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyFooterView extends InternalAbstract implements RefreshFooter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by setNoMoreData; while true, the footer keeps the end panel and the animation and
     * state callbacks make no changes.
     */
    protected boolean mNoMoreData = false;
    private LinearLayout mLoadingLayout;
    private LottieAnimationView mAnimationView;
    private FrameLayout mFailLayout;
    private FrameLayout mEndLayout;
    private TextView mEndText;

    public MyFooterView(Context context) {
        this(context, null);
    }

    public MyFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. The fields are later used without null checks, so
     * lib_refresh_loadmore must contain each id with the matching view type, or a cast fails here.
     */
    public MyFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.lib_refresh_loadmore, this);
        mLoadingLayout = view.findViewById(R.id.load_more_loading_view);
        mAnimationView = view.findViewById(R.id.load_more_refresh);
        mFailLayout = view.findViewById(R.id.load_more_load_fail_view);
        mEndLayout = view.findViewById(R.id.load_more_load_end_view);
        mEndText = view.findViewById(R.id.load_more_load_end_view_text);
    }

    public void setEndText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2779, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the LoadMoreView variants, the text goes straight into the view, so it shows at
        // once.
        mEndText.setText(text);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, new Integer(height), new Integer(maxDragHeight)}, this, changeQuickRedirect, false, 2780, new Class[]{RefreshLayout.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In the end state nothing changes, so the end panel is never replaced by the loading
        // panel.
        if (!mNoMoreData) {
            mLoadingLayout.setVisibility(VISIBLE);
            mFailLayout.setVisibility(GONE);
            mEndLayout.setVisibility(GONE);
            // Rewinding to frame 0 makes each load start the animation from its beginning.
            mAnimationView.setFrame(0);
            mAnimationView.playAnimation();
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{refreshLayout, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2781, new Class[]{RefreshLayout.class, boolean.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // On success only the loading panel is hidden and neither of the other panels is shown; on
        // failure the failure panel appears. The 100 returned is the delay in milliseconds that
        // SmartRefreshLayout waits before closing the footer; in the end state, super.onFinish is
        // skipped and 0 is returned.
        if (!mNoMoreData) {
            mAnimationView.cancelAnimation();
            mLoadingLayout.setVisibility(GONE);
            if (!success) {
                mFailLayout.setVisibility(VISIBLE);
                mEndLayout.setVisibility(GONE);
            }
            super.onFinish(refreshLayout, success);
            return 100;
        }
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2782, new Class[]{boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // No more data.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mEndLayout.setVisibility(VISIBLE);
                mFailLayout.setVisibility(GONE);
                mLoadingLayout.setVisibility(GONE);
            } else {
                mLoadingLayout.setVisibility(VISIBLE);
                mEndLayout.setVisibility(GONE);
                mFailLayout.setVisibility(GONE);
            }
        }
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, oldState, newState}, this, changeQuickRedirect, false, 2783, new Class[]{RefreshLayout.class, RefreshState.class, RefreshState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mNoMoreData) {
            // Both groups show the same panel; any other state, for example LoadFinish, leaves the
            // panels as they are.
            switch (newState) {
                case PullUpToLoad:
                    mLoadingLayout.setVisibility(VISIBLE);
                    mEndLayout.setVisibility(GONE);
                    mFailLayout.setVisibility(GONE);
                    break;
                case Loading:
                case LoadReleased:
                    mLoadingLayout.setVisibility(VISIBLE);
                    mFailLayout.setVisibility(GONE);
                    mEndLayout.setVisibility(GONE);
                    break;
            }
        }
    }
}
