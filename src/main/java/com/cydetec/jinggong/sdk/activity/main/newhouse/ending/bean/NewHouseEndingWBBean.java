/*
 * Row for the WB card, reporting TYPE_WB_INFO. NewHouseEndingHelper copies each string from the
 * wbCardInfo field of the same name.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.NewHouseEndingHelper;
import com.meituan.robust.ChangeQuickRedirect;

public class NewHouseEndingWBBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String subTitle;
    public String firstContent;
    public String templateName;
    public String tel;
    public String telContent;
    public String schema;
    public String title;
    public String secondContent;
    public String content;

    @Override
    public int getItemType() {
        return NewHouseEndingHelper.TYPE_WB_INFO;
    }
}
