/*
 * Binds a main-materials section item: it sets the section title and fills a nested horizontal
 * RecyclerView with the bean's list, using a new PriceDictionaryHomeMaiMaterialsAdapter on every
 * bind.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter.PriceDictionaryHomeMaiMaterialsAdapter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.styletest.result.decoration.HorizontalSpaceItemDecoration;

public class PriceDictionaryHomeMainMaterialsWrap extends RecyBaseViewObtion<PriceDictionaryHomeResultBean.ComboMainMaterialsBean, BaseViewHolder> {
    private Context mContext;

    public PriceDictionaryHomeMainMaterialsWrap(Context context) {
        mContext = context;
    }

    @Override
    public int layout() {
        return R.layout.price_dictionary_home_main_materials_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, PriceDictionaryHomeResultBean.ComboMainMaterialsBean data, int position) {
        // A null bean leaves the recycled views as they were last bound.
        if (data == null) return;
        if (!TextUtils.isEmpty(data.title)) {
            holder.setText(R.id.tv_material_title, data.title);
        }
        // A null or empty list leaves the nested RecyclerView with its previous manager, adapter
        // and items.
        if (!CollectionUtil2.isEmpty(data.list)) {
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            // The RecyclerView is reused across binds and item decorations stack, so adding one
            // only when none exists keeps a single 10-unit gap rather than one more per bind.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(10));
            }
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // A fresh adapter and manager replace the previous ones on every bind, and the list is
            // handed over only after the adapter is attached.
            PriceDictionaryHomeMaiMaterialsAdapter priceDictionaryHomeMaiMaterialsAdapter = new PriceDictionaryHomeMaiMaterialsAdapter();
            recyclerView.setAdapter(priceDictionaryHomeMaiMaterialsAdapter);
            priceDictionaryHomeMaiMaterialsAdapter.bindData(data.list);
        }
    }
}
