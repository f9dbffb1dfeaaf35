/*
 * List row for the compensation section; it wraps the response's refund notice and reports
 * TYPE_COMPENSATION.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.NewHouseEndingHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.meituan.robust.ChangeQuickRedirect;

public class NewHouseEndingCompensationBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Never null when built by the helper. The same object is also handed to the star and
     * guarantee rows.
     */
    public NewHouseAfterBean.RefundNoticeBean refundNoticeBean;

    @Override
    public int getItemType() {
        return NewHouseEndingHelper.TYPE_COMPENSATION;
    }
}
