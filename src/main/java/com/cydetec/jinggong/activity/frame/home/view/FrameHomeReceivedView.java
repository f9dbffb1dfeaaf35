/*
 * Shows a horizontal list of received proposal and plan cards and keeps the scroll position when
 * it is bound again. init inflates the layout, sets a horizontal LinearLayoutManager and registers
 * the card binders on a type-keyed adapter. A scroll listener records the first visible child's
 * position and left edge after each scroll state change. bindData gives each incoming item an item
 * type, replaces the adapter data and then scrolls back to the recorded position.
 */
package com.cydetec.jinggong.activity.frame.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.analytics.event.ExposeEvent;
import com.ke.libcore.support.expose.view.ExposeBinder;
import com.ke.libcore.support.net.bean.frame.FrameHomeReceivedBean;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class FrameHomeReceivedView extends RelativeLayout {
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private RecyCommonAdapterType adapter;
    /**
     * Position and left edge, in pixels, of the first attached card as last recorded by
     * getPositionAndOffset; both start at 0, so the first bind scrolls to the start.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;
    /**
     * Holds 20dp in pixels, but is filled only when getPositionAndOffset runs; until the first
     * scroll state change it is 0 and adds no shift in bindData.
     */
    private int mLeftPaddingOffset;
    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameHomerRecivedPropsalingWrap mFrameHomerRecivedPropsalingWrap;

    public FrameHomeReceivedView(Context context) {
        super(context);
        init();
    }

    public FrameHomeReceivedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // When PatchProxy reports the call as supported, a patch has handled it and the body below
        // is skipped; the same guard opens every method in these classes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View mView = View.inflate(getContext(), R.layout.frame_home_received_view, this);
        recyclerView = mView.findViewById(R.id.recyclerView);
        // The manager is kept in a field so that bindData can restore the scroll position through
        // it.
        manager = new LinearLayoutManager(MyApplication.getAppContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 9603, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Recording is skipped when no layout manager is attached, because
                // getPositionAndOffset casts and uses it.
                if (recyclerView.getLayoutManager() == null) {
                    return;
                }
                FrameHomeReceivedView.this.getPositionAndOffset();
            }
        });

        adapter = new RecyCommonAdapterType(new ArrayList());
        // One wrap instance serves both types 16 and 17, so the cancel listener set on it in
        // bindData applies to both kinds of card.
        mFrameHomerRecivedPropsalingWrap = new FrameHomerRecivedPropsalingWrap();
        adapter.addViewObtains(16, mFrameHomerRecivedPropsalingWrap);
        adapter.addViewObtains(17, mFrameHomerRecivedPropsalingWrap);
        adapter.addViewObtains(18, new FrameHomerRecivedPropsalWrap());
        adapter.addViewObtains(19, new FrameHomerRecivedPlanWrap());
        recyclerView.setAdapter(adapter);
    }

    private void getPositionAndOffset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLeftPaddingOffset = AppContextUtils.dip2px(getContext(), 20);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Child 0 is the first attached view; it may be partly scrolled off, so its left edge can
        // be zero or negative.
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的左侧的偏移量
            this.lastOffset = topView.getLeft();
            //获得该View的数组位置
            this.lastPosition = layoutManager.getPosition(topView);
        }
    }

    /**
     * 绑定数据
     */
    public void bindData(List<FrameHomeReceivedBean.FrameHomeReceivedMyStyleItemBean> styleList, FrameHomerRecivedPropsalingWrap.OnClickCancelListener cancelListener) {
        if (PatchProxy.proxy(new Object[]{styleList, cancelListener}, this, changeQuickRedirect, false, 9602, new Class[]{List.class, FrameHomerRecivedPropsalingWrap.OnClickCancelListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cancel listener is set before the list is checked, so it is updated even when the
        // list is empty.
        if (mFrameHomerRecivedPropsalingWrap != null) {
            mFrameHomerRecivedPropsalingWrap.setCancelListener(cancelListener);
        }
        // A null or empty list only hides the view; the adapter keeps its old items and is not
        // refreshed.
        if (styleList != null && styleList.size() > 0) {
            setVisibility(View.VISIBLE);
            if (adapter != null && adapter.getData() != null)
                adapter.getData().clear();
            // Items of type 1 become proposals and any other type is treated as a plan; an item
            // whose proposal or plan is null is dropped. Example: displayStatus 1 gives type 16, 2
            // gives 17, any other value such as 0 or 3 gives 18, and every plan gets 19.
            for (FrameHomeReceivedBean.FrameHomeReceivedMyStyleItemBean data : styleList) {
                if (data.type == 1) {
                    if (data.proposal != null) {
                        if (data.proposal.displayStatus == 1) {
                            data.proposal.setItemType(16);
                        } else if (data.proposal.displayStatus == 2) {
                            data.proposal.setItemType(17);
                        } else {
                            data.proposal.setItemType(18);
                        }
                        adapter.getData().add(data.proposal);
                    }
                } else {
                    if (data.plan != null) {
                        data.plan.setItemType(19);
                        adapter.getData().add(data.plan);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Exposure event 34526 for page framesearch/home is bound to this view only after new
            // data is shown.
            ExposeBinder.bind(this, 0, new ExposeEvent("34526")
                    .setPage("framesearch/home"));
        } else {
            setVisibility(View.GONE);
        }

        if (manager != null) {
            // Restores the recorded scroll, shifted left by 20dp once that value is set. Example
            // at density 3: a first card at position 2 whose left edge was -90px scrolls to
            // position 2 with offset -90 - 60 = -150px. This also runs when the view has just been
            // hidden.
            manager.scrollToPositionWithOffset(lastPosition, lastOffset - mLeftPaddingOffset);
        }
    }
}
