/*
 * Header row variant holding house data, a decoration guide schema string and a flag. It reports
 * TYPE_HEADER, the same type as HeaderBean, so the adapter would draw it with HeaderWrap.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.NewHouseBeforeItemHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;

public class NewHouseBeforeHeaderBean extends BaseItemDto {
    public NewHouseBeforeBean.MyHouseBean myHouse;
    public String decorationGuideSchema;
    public boolean hasHouse;

    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_HEADER;
    }
}
