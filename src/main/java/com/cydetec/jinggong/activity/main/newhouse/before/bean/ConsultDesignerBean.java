/*
 * Row bean for the "consult a designer" section. It carries the server's designer list and reports
 * TYPE_CONSULT, so the adapter draws it with ConsultDesignerWrap.
 */
package com.cydetec.jinggong.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.jinggong.activity.main.newhouse.before.NewHouseBeforeItemHelper;

import java.util.List;

/**
 * 新房装修前: 咨询设计师
 */
public class ConsultDesignerBean extends BaseItemDto {
    public List<NewHouseBeforeBean.DesignerListBean> designerListBeanList;
    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_CONSULT;
    }
}
