/*
 * List row item that wraps one construction-search entry and always reports
 * AdminItemHelper.TYPE_ITEM as its type.
 */
package com.cydetec.jinggong.sdk.activity.admin;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminConstructionSearchBean;

public class AdminItemBean extends BaseItemDto {

    public AdminConstructionSearchBean.ListBean listBean;

    @Override
    public int getItemType() {
        return AdminItemHelper.TYPE_ITEM;
    }
}
