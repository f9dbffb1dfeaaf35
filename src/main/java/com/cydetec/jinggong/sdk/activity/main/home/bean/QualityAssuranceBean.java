/*
 * BaseItemDto item wrapping the HomeBean footer. getItemType returns the fixed type 5, unique
 * among the shown home beans.
 */
package com.cydetec.jinggong.sdk.activity.main.home.bean;

import com.ke.libcore.base.support.net.bean.main.HomeBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class QualityAssuranceBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeBean.FooterBean footerBean;

    @Override
    public int getItemType() {
        return 5;
    }
}
