/*
 * A list item that holds one MyHouseBean from the before-frame response and always reports item
 * type 0 to its adapter.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeFrameBean;
import com.meituan.robust.ChangeQuickRedirect;

public class HeaderBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    public NewHouseBeforeFrameBean.MyHouseBean myHouseBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
