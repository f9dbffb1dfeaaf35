/*
 * Row type for the empty placeholder: it supplies the bill_empty_wrap layout, and binding does
 * nothing because the placeholder carries no item data.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;

public class EmptyWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int layout() {
        return R.layout.bill_empty_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto data, int position) {

    }
}
