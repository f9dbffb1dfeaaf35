/*
 * List row holding an order detail response's ReceiveInfoBean and a showSpace flag. getItemType
 * returns the constant 2, which a typed adapter uses to pick this row's view.
 */
package com.cydetec.jinggong.store.order.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;
import com.meituan.robust.ChangeQuickRedirect;

public class OrderDetailAddressBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OrderDetailResponse.ReceiveInfoBean receiveInfoBean;
    public boolean showSpace;

    @Override
    public int getItemType() {
        return 2;
    }
}
