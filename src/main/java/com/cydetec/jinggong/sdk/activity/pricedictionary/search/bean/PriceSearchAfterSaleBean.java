/*
 * Holds one after-sale price search row (code, price, title, desc and unit) as a list item whose
 * getItemType returns 1, so the adapter draws it with the view registered under type 1.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class PriceSearchAfterSaleBean extends BaseItemDto {

    public static final int TYPE_SEARCH_AFTER_SALE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public String price;
    public String title;
    public String desc;
    public String unit;

    @Override
    public int getItemType() {
        return TYPE_SEARCH_AFTER_SALE;
    }
}
