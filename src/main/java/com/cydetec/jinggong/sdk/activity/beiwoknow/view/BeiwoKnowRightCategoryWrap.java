/*
 * Binds one second-level category section in the right column: a title, a three-column nested grid
 * of BeiwoKnowCategoryItemWrap cells, and a bottom spacer. The nested adapter is created the first
 * time a view is bound and afterwards only has its data replaced. For the last section only, the
 * spacer takes up whatever screen height the grid leaves empty, so a short final section still
 * fills the screen.
 */
package com.cydetec.jinggong.sdk.activity.beiwoknow.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.beiwokonw.BeiwoKnowBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 备沃知识库右边二级类目
 */

public class BeiwoKnowRightCategoryWrap extends RecyBaseViewObtion<BeiwoKnowBean.BeiwoKnowCategoryItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.layout_beiwo_know_right_listitem;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final BeiwoKnowBean.BeiwoKnowCategoryItemBean bean, int position) {
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 14214, new Class[]{BaseViewHolder.class, BeiwoKnowBean.BeiwoKnowCategoryItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        LinearLayout layout = holder.itemView.findViewById(R.id.holder_view);
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.recycle_category_item);
        if (null != bean && !TextUtils.isEmpty(bean.title) && tvTitle != null) {
            tvTitle.setText(bean.title);
        }
        if (null != bean && null != bean.list && recyclerView != null) {
            // An existing adapter means this view was bound before, and reusing it avoids a fresh
            // layout manager and adapter on every rebind.
            if (recyclerView.getAdapter() != null) {
                //只需要更新
                ((RecyCommonAdapterType) recyclerView.getAdapter()).replaceData(bean.list);

            } else {
                // On the first binding, the grid gets three columns and the cell wrapper is
                // registered under view type 3.
                recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
                RecyCommonAdapterType categoryAdapter = new RecyCommonAdapterType<>(new ArrayList());
                categoryAdapter.addViewObtains(3, new BeiwoKnowCategoryItemWrap());
                recyclerView.setAdapter(categoryAdapter);
                categoryAdapter.addData(bean.list);
            }

        }

        //设置内容不足时底部占位图的高度
        if (this.mData.size() >= 1 && position == mData.size() - 1 && bean.list != null && bean.list.size() > 0) {   //mData是父类的数据
            // Available height is the screen height minus the status bar and a further 44dp.
            int screenHeight = DeviceUtil.getScreenHeight(context) - DeviceUtil.getStatusBarHeight(context) - AppContextUtils.dip2px(context, 44);
            //测量子控件的高度
            int shouldHeight = 100;
            // Rows are rounded up: 7 items gives 7 / 3 = 2 with remainder 1, so 3 rows of 100dp,
            // which are converted to pixels.
            int shouldLinenum = bean.list.size() / 3;
            int shouldAllheight = ((bean.list.size() % 3 != 0) ? ((shouldLinenum + 1) * AppContextUtils.dip2px(context, shouldHeight)) : (shouldLinenum * AppContextUtils.dip2px(context, shouldHeight)));
            // A further fixed 65dp is taken off before the spacer height is computed.
            int surplusHeight = AppContextUtils.dip2px(context, 65);
            // For example, an available height of 1800px, a grid of 900px and 195px for the 65dp
            // leave a spacer of 705px.
            int shouldHolderHeight = screenHeight - shouldAllheight - surplusHeight;
            // A zero or negative result means the grid already fills the space, so the spacer is
            // hidden.
            if (shouldHolderHeight > 0) {
                //显示占位布局，并且布局
                layout.getLayoutParams().height = shouldHolderHeight;
                layout.setVisibility(View.VISIBLE);
            } else {
                //隐藏占位的
                layout.setVisibility(View.GONE);
            }
        } else {
            // Hiding it here also stops a recycled view that once held the last section from
            // carrying its spacer to another position.
            layout.setVisibility(View.GONE);
        }
    }
}
