/*
 * Row item that carries house, decoration and VR data from the response plus two presence flags,
 * and reports TYPE_CARD to the adapter.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.NewHouseBeforeItemHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;

public class NewHouseBeforeCardBean extends BaseItemDto {
    public NewHouseBeforeBean.MyHouseBean myHouse;
    public NewHouseBeforeBean.DecorationInfoBean decorationInfo;
    public NewHouseBeforeBean.ActualVrBean actualVr;
    /**
     * Flags stored beside the objects, so a consumer can check presence without null checks.
     */
    public boolean hasHouse;
    public boolean hasVr;

    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_CARD;
    }
}
