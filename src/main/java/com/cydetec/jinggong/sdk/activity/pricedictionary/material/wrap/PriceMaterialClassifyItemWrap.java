/*
 * Binds one selectable category row in the material classification list and toggles it on tap. The
 * row's selected state mirrors the item's isSelected flag. A click flips that flag on the data
 * object and asks the adapter passed to the constructor to rebind the row, which runs
 * bindViewHolder again and redraws the selection.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.wrap;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceMaterialClassifyBean;

public class PriceMaterialClassifyItemWrap extends RecyBaseViewObtion<PriceMaterialClassifyBean.ClassifyItem, BaseViewHolder> {

    private BaseQuickAdapter mAdapter;

    public PriceMaterialClassifyItemWrap(BaseQuickAdapter adapter){
        this.mAdapter = adapter;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final PriceMaterialClassifyBean.ClassifyItem data, final int position) {
        if (data == null) {
            return;
        }

        if (!TextUtils.isEmpty(data.title)) {
            baseViewHolder.setText(R.id.tv_title, data.title);
        }

        // Set on every bind because rows are recycled; without it a reused row would show the
        // previous item's selection.
        baseViewHolder.itemView.setSelected(data.isSelected);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the data object, so the new state survives the rebind
                // triggered below.
                data.isSelected = !data.isSelected;
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.price_material_classify_item;
    }
}
