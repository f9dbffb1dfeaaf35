/*
 * BaseItemDto item wrapping one construction-site cell from HomeBean. getItemType returns the
 * fixed type 3, unique among the shown home beans.
 */
package com.cydetec.jinggong.sdk.activity.main.home.bean;

import com.ke.libcore.base.support.net.bean.main.HomeBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class ConstructionOnLineBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeBean.BodyBean.BodyListBean.ConstructionSiteCellBean constructionSiteCellBean;

    @Override
    public int getItemType() {
        return 3;
    }
}
