/*
 * Data for an information card: a title plus label-value entries, each of which may carry actions;
 * InfoItem is an inner class, so instances need an enclosing InfoItemBean.
 */
package com.cydetec.jinggong.store.refund;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;

import java.util.List;

public class InfoItemBean extends BaseItemDto {
    public String title;
    public List<InfoItem> items;

    public class InfoItem {
        public String value;
        public String label;
        public List<OrderDetailResponse.PropertyAction> buttonList;
    }
}
