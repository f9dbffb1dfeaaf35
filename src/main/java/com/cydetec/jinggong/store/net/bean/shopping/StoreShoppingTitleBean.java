/*
 * A list-item header carrying a title and a flag for showing coupon use.
 */
package com.cydetec.jinggong.store.net.bean.shopping;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class StoreShoppingTitleBean extends BaseItemDto {
    public boolean showUseCoupon;
    public String title;
}
