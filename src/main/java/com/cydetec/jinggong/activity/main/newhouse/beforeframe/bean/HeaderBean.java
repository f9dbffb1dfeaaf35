/*
 * List item with fixed item type 0 that carries the loaded house's MyHouseBean for a header row of
 * the before-frame list.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforeframe.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeFrameBean;
import com.meituan.robust.ChangeQuickRedirect;

public class HeaderBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewHouseBeforeFrameBean.MyHouseBean myHouseBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
