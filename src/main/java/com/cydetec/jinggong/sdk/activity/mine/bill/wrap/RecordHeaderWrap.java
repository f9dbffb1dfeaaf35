/*
 * Provides a row with no bound data: layout() gives bill_record_header and bindViewHolder is
 * empty, so the row always looks as its layout defines it.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;

public class RecordHeaderWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.bill_record_header;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto data, int position) {
    }
}
