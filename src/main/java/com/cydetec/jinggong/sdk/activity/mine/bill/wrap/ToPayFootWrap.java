/*
 * Gives the adapter a fixed row: layout() returns bill_to_pay_foot and binding writes no data, so
 * the row shows its layout unchanged for any item.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;

public class ToPayFootWrap extends RecyBaseViewObtion<BaseItemDto,BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.bill_to_pay_foot;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto data, int position) {

    }

}
