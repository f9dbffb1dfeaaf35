/*
 * Binds a group header row of the material classification list, where the only view it sets is the
 * title text.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.wrap;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceMaterialClassifyBean;

public class PriceMaterialClassifyGroupWrap extends RecyBaseViewObtion<PriceMaterialClassifyBean.GroupItem, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, PriceMaterialClassifyBean.GroupItem groupItem, int position) {
        if (groupItem == null) {
            return;
        }

        // A null or empty title skips setText, so a recycled header keeps the title it showed
        // last.
        if (!TextUtils.isEmpty(groupItem.title)) {
            baseViewHolder.setText(R.id.tv_title, groupItem.title);
        }

    }

    @Override
    public int layout() {
        return R.layout.price_material_classify_group_item;
    }
}
