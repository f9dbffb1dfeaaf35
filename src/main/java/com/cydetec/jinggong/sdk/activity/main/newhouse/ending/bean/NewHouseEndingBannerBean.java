/*
 * List row for the banner section; it holds the response's operation position list and reports
 * TYPE_BANNER.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.NewHouseEndingHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewHouseEndingBannerBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When the helper builds this row, the list is never null or empty, because an absent or empty
     * list skips the row.
     */
    public List<NewHouseAfterBean.OperationPositionBean> operationPositionBean;

    @Override
    public int getItemType() {
        return NewHouseEndingHelper.TYPE_BANNER;
    }
}
