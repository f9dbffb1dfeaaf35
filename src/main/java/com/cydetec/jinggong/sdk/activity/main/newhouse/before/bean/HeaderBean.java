/*
 * Row item for the top card, routed to HeaderWrap via TYPE_HEADER. It holds the response's
 * frameCaseCard, which the helper sets only when it is non-null.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.NewHouseBeforeItemHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;

public class HeaderBean extends BaseItemDto {
    public NewHouseBeforeBean.FindFrameCaseCard findFrameCaseCard;

    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_HEADER;
    }
}
