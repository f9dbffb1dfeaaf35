/*
 * List row that hosts a PackageFilterView and passes it to a shared FilterManager, together with
 * the tab listener given at construction. The manager then receives the item's filter data.
 */
package com.cydetec.jinggong.store.setmeal.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageFilterBean;
import com.cydetec.jinggong.store.setmeal.filter.FilterManager;
import com.cydetec.jinggong.store.setmeal.filter.widget.PackageFilterView;

public class SetMealFilterWrap extends RecyBaseViewObtion<SetMealPageFilterBean, BaseViewHolder> {
    public static final String FILTERVIEW_TAG = "filterView";
    private FilterManager mFilterManager;
    private PackageFilterView.OnFilterTabClickListener mListener;

    public SetMealFilterWrap(FilterManager mFilterManager , PackageFilterView.OnFilterTabClickListener listener) {
        this.mFilterManager = mFilterManager;
        this.mListener = listener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, SetMealPageFilterBean item, int position) {
        // The tag is set before the null check, so rows without data still carry it; a null item
        // or a null item.data skips the FilterManager calls.
        helper.itemView.setTag(FILTERVIEW_TAG);
        if (item == null || item.data == null) {
            return;
        }
        PackageFilterView filterView = helper.getView(R.id.filter_view);
        // The view and listener are handed to the manager before the data is set on it.
        mFilterManager.setFakeFilterView(filterView, mListener);
        mFilterManager.setData(item.data);
    }

    @Override
    public int layout() {
        return R.layout.layout_setmeal_filter_wrap;
    }
}
