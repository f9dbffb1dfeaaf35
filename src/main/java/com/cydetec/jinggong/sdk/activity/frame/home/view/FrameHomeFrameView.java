/*
 * Shows a horizontally scrolling strip of frame cards and tries to keep its scroll position across
 * rebinds. init inflates the layout, attaches a horizontal LinearLayoutManager and an adapter
 * whose one view type, 33, is drawn by a single FrameHomerFrameWrap. A scroll-state listener
 * records the first visible child's position and left edge. bindData, called from
 * FrameHomeHeaderWrap, replaces the cards, gives the wrap the card count, hides the view when
 * there are no cards and then scrolls back to the recorded spot.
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
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean;

import java.util.ArrayList;
import java.util.List;

public class FrameHomeFrameView extends RelativeLayout {

    public FrameHomeFrameView(Context context) {
        super(context);
        init();
    }

    public FrameHomeFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    /**
     * Adapter position of the first visible child at the last scroll-state change; starts at 0 so
     * the first bind scrolls to the start.
     */
    private int lastPosition;
    /**
     * Left edge in pixels of that child inside the RecyclerView; negative when the child is partly
     * scrolled off the left side.
     */
    private int lastOffset;

    /**
     * 设定的左 padding:20
     */
    private int mLeftPaddingOffset;

    private void init() {
        lastPosition = 0;
        lastOffset = 0;
        View rootView = View.inflate(getContext(), R.layout.frame_home_frame_view, this);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(MyApplication.getInstance());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Fires on each scroll state change (drag, settle, idle), so the stored position follows
        // the most recent scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
        adapter = new RecyCommonAdapterType<>(new ArrayList<FrameHomeReceivedBean.FrameHomeReceivedFrameBean>());
        mFrameHomeFrameWrap = new FrameHomerFrameWrap();
        // The same wrap instance is kept in mFrameHomeFrameWrap so bindData can write the card
        // count into it.
        adapter.addViewObtains(33, mFrameHomeFrameWrap);
        recyclerView.setAdapter(adapter);

    }

    private FrameHomerFrameWrap mFrameHomeFrameWrap;
    private RecyCommonAdapterType adapter;


    /**
     * 获取itemview的偏移量
     */
    private void getPositionAndOffset() {
        // Assigned only here, so it stays 0 until the user first scrolls; 20dp is 60px on a
        // density-3 screen.
        mLeftPaddingOffset = PackageUtil.dp2px(getContext(), 20.0f);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // For a horizontal LinearLayoutManager the child at index 0 is the leftmost laid-out item.
        View topView = layoutManager.getChildAt(0);//获取可视的第一个view
        if (topView != null) {
            //获取与该view的左边的偏移量
            lastOffset = topView.getLeft();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }


    public void bindData(List<FrameHomeReceivedBean.FrameHomeReceivedFrameBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            setVisibility(View.VISIBLE);
            if (null == adapter) {
                adapter = new RecyCommonAdapterType<>(new ArrayList<FrameHomeReceivedBean.FrameHomeReceivedFrameBean>());
                adapter.addViewObtains(33, mFrameHomeFrameWrap);
            }
            // The count is written before setNewData, so it is already current when the new rows
            // bind.
            mFrameHomeFrameWrap.frameCardCount = dataList.size();
            adapter.setNewData(dataList);
        } else {
            setVisibility(View.GONE);
        }
        if (manager != null) {
            // Runs even when the view was just hidden. Example at density 3: a first child with
            // its left edge at 80px gives an offset of 80 − 60 = 20, placing item lastPosition
            // 20px from the start edge.
            manager.scrollToPositionWithOffset(lastPosition, lastOffset - mLeftPaddingOffset);
        }
    }
}
