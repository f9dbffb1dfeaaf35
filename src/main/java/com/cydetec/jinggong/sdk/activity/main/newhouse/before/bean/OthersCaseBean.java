/*
 * Row item for other people's design cases, routed to OthersDesignCaseWrap via TYPE_OTHERS.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.NewHouseBeforeItemHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;

import java.util.List;

public class OthersCaseBean extends BaseItemDto {

    /**
     * The value dip2px returns for 14 dp or 30 dp, depending on whether the own-designs section
     * comes before it.
     */
    public int marginTop;
    public List<NewHouseBeforeBean.OtherHouseDesignBean> otherHouseDesignBeanList;

    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_OTHERS;
    }
}
