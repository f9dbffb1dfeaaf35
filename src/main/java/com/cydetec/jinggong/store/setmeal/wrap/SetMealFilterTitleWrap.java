/*
 * List row for the filter title: it inflates its layout and binds nothing from the
 * SetMealPageFilterTitleBean item.
 */
package com.cydetec.jinggong.store.setmeal.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageFilterTitleBean;

public class SetMealFilterTitleWrap extends RecyBaseViewObtion<SetMealPageFilterTitleBean, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder helper, SetMealPageFilterTitleBean item, int position) {

    }

    @Override
    public int layout() {
        return R.layout.layout_setmeal_filter_title_wrap;
    }
}
