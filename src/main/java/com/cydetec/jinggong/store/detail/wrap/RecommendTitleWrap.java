/*
 * Binds a static recommend-title row that ignores its data and spans every column of a staggered
 * grid.
 */
package com.cydetec.jinggong.store.detail.wrap;

import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;

public class RecommendTitleWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder helper, BaseItemDto data, int position) {
        // Full span makes the title cover every column; the bound item and position are not read.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            helper.itemView.setLayoutParams(params);
        }
    }

    @Override
    public int layout() {
        return R.layout.build_business_detail_recommend_title;
    }
}
