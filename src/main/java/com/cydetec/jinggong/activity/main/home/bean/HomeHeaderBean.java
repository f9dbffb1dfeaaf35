/*
 * A home list header row that wraps the HomeBean header data. Its item type 0 is the lowest of the
 * home row codes.
 */
package com.cydetec.jinggong.activity.main.home.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.meituan.robust.ChangeQuickRedirect;

public class HomeHeaderBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeBean.HeaderBean headerBean;

    @Override
    public int getItemType() {
        return 0;
    }


}
