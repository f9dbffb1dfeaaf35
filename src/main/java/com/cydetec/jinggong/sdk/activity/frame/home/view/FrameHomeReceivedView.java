/*
 * Shows the user's received proposals and plans in a horizontal RecyclerView and restores its
 * scroll position on rebind, using the same position and offset logic as FrameHomeFrameView. init
 * registers four view types: 16 and 17 share one FrameHomerRecivedPropsalingWrap, 18 uses a
 * FrameHomerRecivedPropsalWrap, and 19 a FrameHomerRecivedPlanWrap. bindData passes the cancel
 * listener on, empties the adapter's list, refills it with each item's proposal or plan tagged
 * with its view type, notifies the adapter and sets an exposure tag. setAchor passes an anchor
 * view to the plan wrap.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean;

import java.util.ArrayList;
import java.util.List;

public class FrameHomeReceivedView extends RelativeLayout {

    public FrameHomeReceivedView(Context context) {
        super(context);
        init();
    }

    public FrameHomeReceivedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    /**
     * First visible adapter position, recorded on scroll-state changes.
     */
    private int lastPosition;
    /**
     * Left edge in pixels of that first visible child.
     */
    private int lastOffset;

    /**
     * 设定的左 padding:20
     */
    private int mLeftPaddingOffset;

    private void init() {
        lastPosition = 0;
        lastOffset = 0;
        View rootView = View.inflate(getContext(), R.layout.frame_home_received_view, this);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(MyApplication.getInstance());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
        adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        mFrameHomerRecivedPropsalingWrap = new FrameHomerRecivedPropsalingWrap();
        // Types 16 and 17 map to one instance, so a listener set through setCancelListener covers
        // both.
        adapter.addViewObtains(16, mFrameHomerRecivedPropsalingWrap);
        adapter.addViewObtains(17, mFrameHomerRecivedPropsalingWrap);
        // The type-18 wrap is not kept in a field, so nothing is passed to it after init.
        adapter.addViewObtains(18, new FrameHomerRecivedPropsalWrap());
        mFrameHomerRecivedPlanWrap = new FrameHomerRecivedPlanWrap();
        adapter.addViewObtains(19, mFrameHomerRecivedPlanWrap);
        recyclerView.setAdapter(adapter);

    }

    private RecyCommonAdapterType adapter;
    private FrameHomerRecivedPropsalingWrap mFrameHomerRecivedPropsalingWrap;
    private FrameHomerRecivedPlanWrap mFrameHomerRecivedPlanWrap;


    /**
     * 获取itemview的偏移量
     */
    private void getPositionAndOffset() {
        // Stays 0 until the first scroll-state change, so early rebinds apply no padding
        // correction.
        mLeftPaddingOffset = PackageUtil.dp2px(getContext(), 20.0f);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View topView = layoutManager.getChildAt(0);//获取可视的第一个view
        if (topView != null) {
            //获取与该view的左边的偏移量
            lastOffset = topView.getLeft();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    public void bindData(List<FrameHomeReceivedBean.FrameHomeReceivedMyStyleItemBean> dataList,
                         FrameHomerRecivedPropsalingWrap.OnClickCancelListener listener) {
        if(mFrameHomerRecivedPropsalingWrap != null){
            // The listener is updated before the rows are rebuilt, even when the new list is
            // empty.
            mFrameHomerRecivedPropsalingWrap.setCancelListener(listener);
        }
        if (dataList != null && dataList.size() > 0) {
            setVisibility(View.VISIBLE);
            if (adapter != null && adapter.getData() != null) {
                // The adapter's list is changed in place instead of replaced, so the
                // notifyDataSetChanged call below is what makes the RecyclerView redraw.
                adapter.getData().clear();
            }
            for (FrameHomeReceivedBean.FrameHomeReceivedMyStyleItemBean bean : dataList) {
                // Type 1 selects the proposal and any other type selects the plan; an entry whose
                // selected object is null is left out.
                if (bean.type == 1) {
                    if (bean.proposal != null) {
                        //差异化字段
                        if (bean.proposal.displayStatus == 1) {
                            bean.proposal.setItemType(16);
                        } else if (bean.proposal.displayStatus == 2) {
                            bean.proposal.setItemType(17);
                        } else {
                            bean.proposal.setItemType(18);
                        }
                        adapter.getData().add(bean.proposal);
                    }
                } else {
                    if (bean.plan != null) {
                        bean.plan.setItemType(19);
                        adapter.getData().add(bean.plan);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Exposure id 34526 is tagged at position 0 on every non-empty bind.
            ExposureTags.setExposureTag(this, 0, new ViewEvent("34526").uicode("framesearch/home"));
        } else {
            setVisibility(View.GONE);
        }
        if (manager != null) {
            // Same restore as the frame strip. At density 3, a left edge of 80px minus 60px of
            // padding gives a 20px offset.
            manager.scrollToPositionWithOffset(lastPosition, lastOffset - mLeftPaddingOffset);
        }
    }

    public void setAchor(View view) {
        // The plan wrap is created in init, which both constructors call, so it is non-null here.
        mFrameHomerRecivedPlanWrap.setAchor(view);
    }

}
