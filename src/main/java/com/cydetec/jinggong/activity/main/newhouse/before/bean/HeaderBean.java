/*
 * Row bean for the page header. It holds the response's frameCaseCard and reports TYPE_HEADER,
 * which the fragment maps to HeaderWrap.
 */
package com.cydetec.jinggong.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.jinggong.activity.main.newhouse.before.NewHouseBeforeItemHelper;

/**
 * 新房装修前: 首页头部卡片
 */
public class HeaderBean extends BaseItemDto {

    public NewHouseBeforeBean.FindFrameCaseCard findFrameCaseCard;

    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_HEADER;
    }
}
