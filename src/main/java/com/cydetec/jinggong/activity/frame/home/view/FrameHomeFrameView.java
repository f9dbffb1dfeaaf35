/*
 * Shows a horizontal strip of frame cards and keeps its scroll place across rebinds. After each
 * scroll-state change it records the first attached child's adapter position and left edge.
 * bindData then loads the new cards and scrolls back to that position, with the saved edge shifted
 * by a 20dp padding. With no cards it hides itself but still restores the place.
 */
package com.cydetec.jinggong.activity.frame.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.frame.FrameHomeReceivedBean;
import com.cydetec.jinggong.R;

import java.util.ArrayList;
import java.util.List;

public class FrameHomeFrameView extends RelativeLayout {
    private RecyclerView recyclerView;
    private RecyCommonAdapterType adapter;
    private LinearLayoutManager manager;
    private FrameHomerFrameWrap mFrameHomeFrameWrap;
    //数据更新后偏移位置
    private int lastPosition = 0;
    /**
     * Left edge in pixels of the saved child. Position and offset both start at 0, so a bind
     * before any scroll goes to position 0 with only the padding term as offset.
     */
    private int lastOffset = 0;
    /**
     * Set to 20dp in pixels only inside getPositionAndOffset, so it stays 0 until the first
     * scroll-state change.
     */
    private int mLeftPaddingOffset;

    public FrameHomeFrameView(Context context) {
        super(context);
        init();
    }

    public FrameHomeFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View rootView = View.inflate(getContext(), R.layout.frame_home_frame_view, this);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Horizontal linear layout, so the saved offset is a left edge rather than a top edge.
        manager = new LinearLayoutManager(MyApplication.getAppContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                getPositionAndOffset();
            }
        });
        adapter = new RecyCommonAdapterType(new ArrayList());
        mFrameHomeFrameWrap = new FrameHomerFrameWrap();
        // Cards use view type 33. They are served by the frame wrap, which is also given the card
        // count on each bind.
        adapter.addViewObtains(33, mFrameHomeFrameWrap);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 获取当前Item偏移位置
     */
    private void getPositionAndOffset() {
        mLeftPaddingOffset = AppContextUtils.dip2px(getContext(), 20);
        LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        //获取可视的第一个view
        View topView = manager.getChildAt(0);
        // Child 0 is the first view the layout manager currently holds. With no children nothing
        // is saved, and the previous place is kept.
        if (topView != null) {
            //获取该view左侧的偏移量
            lastOffset = topView.getLeft();
            //得到该View的数组位置
            lastPosition = manager.getPosition(topView);
        }
    }

    public void bindData(List<FrameHomeReceivedBean.FrameHomeReceivedFrameBean> frameRecivedData) {
        if (frameRecivedData != null && frameRecivedData.size() > 0) {
            setVisibility(VISIBLE);
            if (adapter == null) {
                adapter = new RecyCommonAdapterType(new ArrayList());
                adapter.addViewObtains(33, mFrameHomeFrameWrap);
            }
            // Set before the data so the wrap knows the total while it binds each card.
            mFrameHomeFrameWrap.frameCardCount = frameRecivedData.size();
            adapter.setNewData(frameRecivedData);
        } else {
            setVisibility(GONE);
        }

        if (manager != null) {
            // Example: a saved position of 2 with a left edge of -50px, and 20dp equal to 60px,
            // restores to position 2 at offset -110px.
            manager.scrollToPositionWithOffset(lastPosition, lastOffset - mLeftPaddingOffset);
        }

    }

}
