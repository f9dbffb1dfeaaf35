/*
 * BaseItemDto item wrapping one technology cell from HomeBean. getItemType returns the fixed type
 * 2, unique among the shown home beans.
 */
package com.cydetec.jinggong.sdk.activity.main.home.bean;

import com.ke.libcore.base.support.net.bean.main.HomeBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class TechnologyBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeBean.BodyBean.BodyListBean.TechnologyCellBean technologyCellBean;

    @Override
    public int getItemType() {
        return 2;
    }
}
