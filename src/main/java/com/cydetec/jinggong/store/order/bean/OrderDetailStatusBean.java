/*
 * List row wrapping the order detail response's ProgressInfoBean. getItemType returns the constant
 * 1, which a typed adapter uses to select the view for this row.
 */
package com.cydetec.jinggong.store.order.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;
import com.meituan.robust.ChangeQuickRedirect;

public class OrderDetailStatusBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OrderDetailResponse.ProgressInfoBean progressInfo;

    @Override
    public int getItemType() {
        return 1;
    }
}
