/*
 * Header row that pairs the response's head info with its brand name and order state; it reports
 * TYPE_HEADER.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.NewHouseEndingHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.meituan.robust.ChangeQuickRedirect;

public class NewHouseEndingHeaderBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    public NewHouseAfterBean.HeadInfoBean headInfoBean;
    public String brandName;
    /**
     * Taken from the response's projectOrderState, which the presenter also sends with its
     * analytics event.
     */
    public String projectOrderState;

    @Override
    public int getItemType() {
        return NewHouseEndingHelper.TYPE_HEADER;
    }
}
