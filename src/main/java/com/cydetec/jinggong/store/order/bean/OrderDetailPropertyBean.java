/*
 * List row holding an order number, an integer status and the response's PropertyBean list.
 * getItemType returns the constant 4, which lets a typed adapter choose the matching view.
 */
package com.cydetec.jinggong.store.order.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class OrderDetailPropertyBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String orderNo;
    public int status;
    public List<OrderDetailResponse.PropertyBean> list;
    @Override
    public int getItemType() {
        return 4;
    }
}
