/*
 * Footer for the SmartRefresh layout that shows one of three panels from the load-more layout it
 * shares with MyMoreView: a loading panel with a Lottie animation, a fail panel and an end panel.
 * The refresh layout drives it in three ways. It calls onStateChanged while the user pulls,
 * onStartAnimator when loading starts and onFinish when loading ends, and setNoMoreData switches
 * to the end panel. mNoMoreData gates those three callbacks, so once it is true the end panel
 * stays until setNoMoreData(false) is called.
 */
package com.cydetec.jglive.widget.refreshrecycle.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cydetec.jglive.R;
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
     * Starts false, so the loading and fail panels are used until the refresh layout reports there
     * is no more data.
     */
    protected boolean mNoMoreData = false;


    private LinearLayout mLoadingLayout;
    /**
     * 动画
     */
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

    public MyFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout to the footer and returns the footer
        // itself, so the lookups below search its children; each id must exist in
        // live_lib_refresh_loadmore.
        View view = LayoutInflater.from(context).inflate(R.layout.live_lib_refresh_loadmore, this);
        mLoadingLayout = view.findViewById(R.id.load_more_loading_view);
        mAnimationView = view.findViewById(R.id.load_more_refresh);
        mFailLayout = view.findViewById(R.id.load_more_load_fail_view);
        mEndLayout = view.findViewById(R.id.load_more_load_end_view);
        mEndText = view.findViewById(R.id.load_more_load_end_view_text);
    }

    public void setEndText(String str) {
        // When PatchProxy reports the call as supported, it takes the call over and this body is
        // skipped; the other methods open with the same guard.
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 13610, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Not gated by mNoMoreData, so the text can be set before or after the end panel is shown.
        mEndText.setText(str);
    }


    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
        if (PatchProxy.proxy(new Object[]{layout, new Integer(headerHeight), new Integer(extendHeight)}, this, changeQuickRedirect, false, 13611, new Class[]{RefreshLayout.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no more data the end panel stays and nothing animates.
        if (!mNoMoreData) {
            mLoadingLayout.setVisibility(VISIBLE);
            mFailLayout.setVisibility(GONE);
            mEndLayout.setVisibility(GONE);
            // Rewinding to frame 0 makes each load play the animation from its start, not from
            // where the last cancel stopped it.
            mAnimationView.setFrame(0);
            mAnimationView.playAnimation();
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layout, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13612, new Class[]{RefreshLayout.class, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!mNoMoreData) {
            mAnimationView.cancelAnimation();//停止动画
            mLoadingLayout.setVisibility(GONE);
            // On success only the loading panel is hidden; the fail and end panels keep whatever
            // visibility they already had.
            if (!success) {
                mFailLayout.setVisibility(VISIBLE);
                mEndLayout.setVisibility(GONE);
            }
            super.onFinish(layout, success);
            return 100;// 延迟100毫秒之后再弹回
        }
        // With no more data there is no loading to close, so no extra delay is asked for.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13613, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only a real change swaps panels: calling setNoMoreData(true) twice shows the end panel
        // on the first call, and the second does nothing. The method returns true in both cases.
        if (this.mNoMoreData != noMoreData) {
            this.mNoMoreData = noMoreData;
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
        if (PatchProxy.proxy(new Object[]{refreshLayout, oldState, newState}, this, changeQuickRedirect, false, 13614, new Class[]{RefreshLayout.class, RefreshState.class, RefreshState.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both handled states give the same panel layout; any other state leaves the panels
        // unchanged.
        if (!mNoMoreData) {
            switch (newState) {
                case PullUpToLoad://上拉开始
                    mLoadingLayout.setVisibility(VISIBLE);
                    mEndLayout.setVisibility(GONE);
                    mFailLayout.setVisibility(GONE);
                    break;
                case LoadReleased://释放之后
                case Loading://正在刷新
                    mLoadingLayout.setVisibility(VISIBLE);
                    mFailLayout.setVisibility(GONE);
                    mEndLayout.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    }

}
