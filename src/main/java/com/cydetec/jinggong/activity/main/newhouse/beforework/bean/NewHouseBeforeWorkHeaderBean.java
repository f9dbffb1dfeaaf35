/*
 * Holds the data for the list's header row as public fields set by callers: a title, a
 * description, the icon entries and a dynamic card, reported as item type 0.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforework.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeWorkBean;

import java.util.List;

public class  NewHouseBeforeWorkHeaderBean
 extends BaseItemDto {

    @Override
    public int getItemType() {
        
        
        
        return 0;
    }

    
    public String title;
    
    public String des;
    
    public List<NewHouseBeforeWorkBean.IconBean> iconList;
    
    public NewHouseBeforeWorkBean.DynamicCardBean dynamicCardBean;
}
