/*
 * List row that binds no data: it only inflates the empty-state layout and leaves the holder
 * untouched on each bind.
 */
package com.cydetec.jinggong.store.setmeal.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;

public class SetMealEmptyWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder helper, BaseItemDto data, int position) {
    }

    @Override
    public int layout() {
        return R.layout.layout_setmeal_empty_wrap;
    }
}
