/*
 * Row bean for the my-house or add-house card, reporting TYPE_CARD. Its fields hold the bound
 * house, VR layout and renovation info taken from NewHouseBeforeBean.
 */
package com.cydetec.jinggong.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.jinggong.activity.main.newhouse.before.NewHouseBeforeItemHelper;

/**
 * 新房装修前: 我的房子 or 添加房子卡片
 */
public class NewHouseBeforeCardBean extends BaseItemDto {

    /**
     * When false, the card is the add-house variant and myHouse is not expected to be set.
     */
    public boolean hasHouse;// 是否已绑定房子
    /**
     * Tells whether actualVr describes a VR layout card for the house.
     */
    public boolean hasVr;// 是否是vr户型
    public NewHouseBeforeBean.ActualVrBean actualVr;// vr户型 卡片
    public NewHouseBeforeBean.MyHouseBean myHouse;// 已绑定房子
    public NewHouseBeforeBean.DecorationInfoBean decorationInfo;// 装修信息

    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_CARD;
    }
}
