/*
 * A home list row that holds a construction-site cell. Its item type 3 sets it apart from the
 * other home rows shown, which use 0, 1, 2, 4 and 5.
 */
package com.cydetec.jinggong.activity.main.home.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ConstructionOnLineBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeBean.BodyBean.BodyListBean.ConstructionSiteCellBean constructionSiteCellBean;

    @Override
    public int getItemType() {
        return 3;
    }
}
