/*
 * Row item for the designer consultation section; the adapter routes it to ConsultDesignerWrap
 * through TYPE_CONSULT.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.NewHouseBeforeItemHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;

import java.util.List;

public class ConsultDesignerBean extends BaseItemDto {
    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_CONSULT;
    }

    /**
     * Set by NewHouseBeforeItemHelper only when non-empty.
     */
    public List<NewHouseBeforeBean.DesignerListBean> designerListBeanList;
}
