/*
 * Abstract base view that wraps a RecyclerView in a RecyclePtrFrameLayout to add pull-down
 * refresh. Construction runs init, which first asks the subclass for its header and load-more
 * views. It then inflates the frame, installs the header, registers itself as the PtrHandler and
 * exposes the frame's RecyclerView through mRecyclerView. The frame calls checkCanDoRefresh before
 * a pull may start and onRefreshBegin when a refresh starts, and refreshComplete ends it.
 * Subclasses supply both views and may narrow isCanDoRefresh.
 */
package com.cydetec.jglive.widget.refreshrecycle.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cydetec.jglive.R;
import com.cydetec.jglive.widget.refreshrecycle.itf.IRefreshView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * pull to refresh recyclerView
 */
public abstract class APullRefreshView extends RelativeLayout implements IRefreshView, PtrHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;
    /**
     * Taken from the frame in initPtrLayout, so it is set by the time a constructor returns.
     */
    public RecyclerView mRecyclerView;
    protected RecyclePtrFrameLayout mPtrFrameLayout;
    /**
     * Kept for subclasses to attach to their adapter; this class does not read it.
     */
    protected LoadMoreView mMoreView;
    protected View mHeaderView;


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

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13616, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        // initView must run first, because initPtrLayout installs mHeaderView, which would still
        // be null otherwise.
        initView();
        initPtrLayout();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These overridable calls run inside the superclass constructor, so an override executes
        // before the subclass's field initializers and constructor body and must not rely on its
        // own fields.
        mHeaderView = getRefreshHeaderView();
        mMoreView = getMoreView();
    }


    private void initPtrLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, then added below with MATCH_PARENT params so it fills this
        // RelativeLayout; the cast fails if the layout root is not a RecyclePtrFrameLayout.
        mPtrFrameLayout = (RecyclePtrFrameLayout) LayoutInflater.from(mContext).inflate(R.layout.live_lib_refresh_ptr_layout, null);
        // Only a header that implements PtrUIHandler is told about pull progress and refresh
        // states.
        if (mHeaderView instanceof PtrUIHandler) {
            mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) mHeaderView);
        }
        mPtrFrameLayout.setHeaderView(mHeaderView);
        mPtrFrameLayout.setPtrHandler(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mPtrFrameLayout, params);
        mRecyclerView = mPtrFrameLayout.mRecyclerView;
        configPtrParams();
    }

    /**
     * The pull distance is divided by this, so a 170 px drag moves the header 100 px.
     */
    public static final float RESISTANCE = 1.7f;
    /**
     * A refresh triggers once the header is pulled past this multiple of its height, so a 100 px
     * header needs 120 px.
     */
    public static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;
    /**
     * In milliseconds: the time to scroll back to the refresh position on release;
     * DURATION_TO_CLOSE_HEADER is the time to close the header once refresh completes.
     */
    public static final int DURATION_TO_CLOSE = 200;
    public static final int DURATION_TO_CLOSE_HEADER = 500;

    private void configPtrParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPtrFrameLayout.setResistance(
                RESISTANCE);

        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(
                RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
        mPtrFrameLayout.setDurationToClose(DURATION_TO_CLOSE);
        mPtrFrameLayout.setDurationToCloseHeader(DURATION_TO_CLOSE_HEADER);
        // With false, refresh starts on release rather than as soon as the pull crosses the
        // threshold, and the next line keeps the header visible while refreshing.
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    public void refreshComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPtrFrameLayout.refreshComplete();
    }


    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 13621, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Routed through isCanDoRefresh so subclasses can add conditions and still keep the scroll
        // check.
        return isCanDoRefresh(frame, content, header);
    }

    /**
     * Empty here; PullRefreshRecycleView overrides it to notify its listener.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    public boolean isCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 13622, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when the content cannot scroll further up, so a pull in the middle of the list
        // scrolls it instead of refreshing.
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
