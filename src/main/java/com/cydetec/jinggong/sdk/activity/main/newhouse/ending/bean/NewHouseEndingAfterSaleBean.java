/*
 * List row for the after-sales section. NewHouseEndingHelper fills it field by field from the
 * response's afterSales object, and it reports TYPE_AFTER_SALES.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.NewHouseEndingHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.meituan.robust.ChangeQuickRedirect;

public class NewHouseEndingAfterSaleBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public NewHouseAfterBean.ActiveService activeService;
    public NewHouseAfterBean.CustomerService customerService;
    public NewHouseAfterBean.Warranty warranty;
    /**
     * Copied unchanged from afterSales.curTab; nothing in this class reads it.
     */
    public String curTab;

    @Override
    public int getItemType() {
        return NewHouseEndingHelper.TYPE_AFTER_SALES;
    }
}
