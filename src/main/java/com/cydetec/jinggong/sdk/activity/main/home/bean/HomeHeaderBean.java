/*
 * BaseItemDto item wrapping the HomeBean header. getItemType returns the fixed type 0, unique
 * among the shown home beans.
 */
package com.cydetec.jinggong.sdk.activity.main.home.bean;

import com.ke.libcore.base.support.net.bean.main.HomeBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class HomeHeaderBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeBean.HeaderBean headerBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
