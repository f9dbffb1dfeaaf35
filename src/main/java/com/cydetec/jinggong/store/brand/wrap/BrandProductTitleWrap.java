/*
 * Binds the fixed title row of the brand product section. It ignores data and only makes the row
 * span every column of a staggered grid, so it sits on its own line.
 */
package com.cydetec.jinggong.store.brand.wrap;

import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;

public class BrandProductTitleWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.store_brand_detail_product_title;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, BaseItemDto data, int position) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Under any other layout manager the params are left unchanged.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            helper.itemView.setLayoutParams(layoutParams);
        }
    }
}
