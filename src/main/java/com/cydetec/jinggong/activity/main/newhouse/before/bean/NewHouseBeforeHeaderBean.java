/*
 * Header-layout bean for the my-house or add-house variant. It carries the bound house and a
 * renovation-guide jump schema, and reports TYPE_HEADER, the same type as HeaderBean.
 */
package com.cydetec.jinggong.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.jinggong.activity.main.newhouse.before.NewHouseBeforeItemHelper;

/**
 * 新房装修前: 我的房子 or 添加房子排版
 */
public class NewHouseBeforeHeaderBean extends BaseItemDto {

    public boolean hasHouse;// 是否已绑定房子
    public NewHouseBeforeBean.MyHouseBean myHouse;// 已绑定房子
    /**
     * Schema string used as the jump target for the renovation guide.
     */
    public String decorationGuideSchema;// 装修指南跳转Schema

    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_HEADER;
    }
}
