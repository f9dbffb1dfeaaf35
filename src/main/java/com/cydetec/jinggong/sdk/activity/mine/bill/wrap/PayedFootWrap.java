/*
 * Supplies a fixed row to the recycler adapter: layout() names bill_payed_foot and bindViewHolder
 * writes nothing, so the row shows only what that layout holds, whatever item it gets.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;

public class PayedFootWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.bill_payed_foot;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto data, int position) {
    }
}
