/*
 * Supplies the fixed layout closing the unpaid-funds section; the row is a plain BaseItemDto with
 * nothing to show.
 */
package com.cydetec.jinggong.activity.mine.bill.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;

public class ToPayFootWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.bill_to_pay_foot;
    }

    /**
     * Left empty because the footer layout has no per-row values.
     */
    @Override
    public void bindViewHolder(BaseViewHolder vh, BaseItemDto data, int position) {

    }

}
