/*
 * Row item for the user's own design cases, routed to MineDesignWrap via TYPE_MY. It holds
 * myHouseDesignVr, which the helper sets only when that list is non-empty.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.NewHouseBeforeItemHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;

import java.util.List;

public class MineDesignBean extends BaseItemDto {
    public List<NewHouseBeforeBean.MyHouseDesignVrBean> myHouseDesignVrBeanList;

    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_MY;
    }
}
