/*
 * Rating row built only when the response type is "star"; it reports TYPE_STAR.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.NewHouseEndingHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewHouseEndingStarBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Never null or empty when built by the helper, which requires a non-empty starList before
     * choosing this form.
     */
    public List<NewHouseAfterBean.StarListBean> starListBean;
    public NewHouseAfterBean.RefundNoticeBean refundNoticeBean;

    @Override
    public int getItemType() {
        return NewHouseEndingHelper.TYPE_STAR;
    }
}
