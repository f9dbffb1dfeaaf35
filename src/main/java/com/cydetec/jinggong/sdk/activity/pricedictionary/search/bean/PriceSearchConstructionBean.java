/*
 * Holds one construction price search row (code, schema, title, price, unit and desc) as a list
 * item whose getItemType returns 1, so the adapter draws it with the type 1 view.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class PriceSearchConstructionBean extends BaseItemDto {

    public static final int TYPE_SEARCH_CONSTRUCTION = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public String schema;
    public String title;
    public String price;
    public String unit;
    public String desc;

    @Override
    public int getItemType() {
        return TYPE_SEARCH_CONSTRUCTION;
    }
}
