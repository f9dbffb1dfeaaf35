/*
 * Binds an attribute block in a staggered-grid list. The block is set to full width, and its
 * container gets one BusinessDetailInfoView row per attribute, each built, bound and added in list
 * order.
 */
package com.cydetec.jinggong.store.detail.wrap;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.detail.view.BusinessDetailInfoView;
import com.cydetec.jinggong.store.net.bean.business.detail.BuildBusinessAttrInfoBean;

public class AttrInfoWrap extends RecyBaseViewObtion<BuildBusinessAttrInfoBean, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder holder, BuildBusinessAttrInfoBean data, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Full span is applied only under a StaggeredGridLayoutManager.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        }

        LinearLayout infoGroup = (LinearLayout) holder.getView(R.id.ll_info_group);
        // Rows are rebuilt on each bind because the holder may be recycled; an empty block keeps none.
        infoGroup.removeAllViews();
        // Null data is checked only after the clear, so a null block also ends with an empty
        // container.
        if (data == null || CollectionUtil2.isEmpty(data.data)) return;

        for (int i = 0; i < data.data.size(); i++) {
            // Each row fills the container's width and wraps its own height.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a 15 dp top gap, so three rows get gaps of 0, 15 and
            // 15 dp.
            llp.topMargin = i == 0 ? 0 : AppContextUtils.dip2px(context, 15);
            BusinessDetailInfoView brokerView = new BusinessDetailInfoView(context);
            brokerView.bindData(data.data.get(i));
            infoGroup.addView(brokerView, llp);
        }
    }

    @Override
    public int layout() {
        return R.layout.build_business_detail_info;
    }
}
