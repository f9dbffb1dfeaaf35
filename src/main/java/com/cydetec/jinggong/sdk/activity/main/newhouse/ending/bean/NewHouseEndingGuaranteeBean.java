/*
 * List row for the guarantee section, built by the helper whenever the response has warranty data;
 * it reports TYPE_GUARANTEE.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.NewHouseEndingHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewHouseEndingGuaranteeBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public NewHouseAfterBean.WarrantyBean warrantyBean;
    public NewHouseAfterBean.RefundNoticeBean refundNoticeBean;
    /**
     * May be null or empty, because the row does not depend on the rating list; it is shared with
     * the rating row, not copied.
     */
    public List<NewHouseAfterBean.StarListBean> starListBean;
    public String brandName;

    @Override
    public int getItemType() {
        return NewHouseEndingHelper.TYPE_GUARANTEE;
    }
}
