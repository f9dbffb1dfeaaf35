/*
 * Abstract container that puts a RecyclerView inside a pull-to-refresh frame. Construction asks
 * the subclass for a header view and a load-more footer, inflates the frame, installs the header
 * and registers itself as the frame's refresh handler. The frame creates the RecyclerView, which
 * is then exposed to subclasses and callers. Whether a pull may start is routed through
 * isCanDoRefresh, which subclasses override to add their own gates, while onRefreshBegin is left
 * empty for them to fill.
 */
package com.ke.libcore.core.ui.refreshrecycle.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ke.libcore.R;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshViewProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

public abstract class APullRefreshView extends RelativeLayout implements RefreshViewProvider, PtrHandler {
    /**
     * When PatchProxy.proxy reports isSupported at the head of a method, that method returns at
     * once, with the proxy's result if it has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected RecyclePtrFrameLayout mPtrFrameLayout;
    public RecyclerView mRecyclerView;

    protected LoadMoreView mMoreView;

    protected View mHeaderView;
    protected Context mContext;

    public APullRefreshView(Context context) {
        super(context);
        init(context);
    }

    public APullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public APullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor before the subclass constructor body, so getRefreshHeaderView
     * and getMoreView are called while the subclass's own field initialisers have not yet run;
     * overrides must not depend on those fields.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2786, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        mContext = context;
        // initView must run first, because initPtrLayout installs mHeaderView into the frame and
        // registers it for pull callbacks.
        initView();
        initPtrLayout();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2787, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mHeaderView = getRefreshHeaderView();
        mMoreView = getMoreView();
    }

    private void initPtrLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2788, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The layout is inflated with a null parent, so layout params from its XML root are
        // dropped; explicit MATCH_PARENT params are passed when it is added below.
        mPtrFrameLayout = (RecyclePtrFrameLayout) (LayoutInflater.from(mContext).inflate(R.layout.lib_refresh_ptr_layout, null));
        // Only a header that also implements PtrUIHandler receives pull-progress callbacks; any
        // other view is still shown but is not notified.
        if (mHeaderView instanceof PtrUIHandler) {
            mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) mHeaderView);
        }
        mPtrFrameLayout.setHeaderView(mHeaderView);
        mPtrFrameLayout.setPtrHandler(this);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mPtrFrameLayout, params);

        // The list comes from the frame, which creates it in its own constructor; mRecyclerView is
        // null until this point in construction.
        mRecyclerView = mPtrFrameLayout.mRecyclerView;
        configPtrParams();
    }

    private void configPtrParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2789, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With resistance 1.7, a 170px finger drag moves the header 100px, and with ratio 1.2 a
        // 100px-high header must be pulled 120px to trigger a refresh. Durations are in
        // milliseconds. With pull-to-refresh off, the refresh fires on release rather than
        // mid-pull, and the header stays open while refreshing.
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    public void refreshComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2790, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Tells the frame the refresh is over, so it closes the header; this does not touch any
        // subclass gates.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 2791, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // The handler method only delegates, so subclasses override isCanDoRefresh and can still
        // call this default through super.
        return isCanDoRefresh(frame, content, header);
    }

    public boolean isCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 2792, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // The default rule allows a pull only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
