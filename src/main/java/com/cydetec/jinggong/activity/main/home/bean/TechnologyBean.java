/*
 * A home list row for a technology cell of the body list, with item type 2. The cell is a public
 * field with no checks, so it stays null until assigned.
 */
package com.cydetec.jinggong.activity.main.home.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.meituan.robust.ChangeQuickRedirect;

public class TechnologyBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeBean.BodyBean.BodyListBean.TechnologyCellBean technologyCellBean;

    @Override
    public int getItemType() {
        return 2;
    }
}
