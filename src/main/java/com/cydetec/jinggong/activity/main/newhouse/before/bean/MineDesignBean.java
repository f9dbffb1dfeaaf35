/*
 * Row bean for the "my design plans" section. It holds the non-empty myHouseDesignVr list copied
 * from the response and is drawn through the TYPE_MY wrap.
 */
package com.cydetec.jinggong.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.jinggong.activity.main.newhouse.before.NewHouseBeforeItemHelper;

import java.util.List;

/**
 * 新房装修前: 我的设计方案  标题+设计方案列表
 */
public class MineDesignBean extends BaseItemDto {

    public List<NewHouseBeforeBean.MyHouseDesignVrBean> myHouseDesignVrBeanList;

    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_MY;
    }
}
