/*
 * Describes one brand group-buy activity as a list item: its validity window as long values,
 * links, branding images, buttons and the products it offers.
 */
package com.cydetec.jinggong.store.net.bean.groupbuy;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.store.net.bean.ButtonBean;

import java.util.List;

public class BrandGroupBuyBean extends BaseItemDto {

    public long validStartTime;
    public long validEndTime;
    public long activityId;
    public String moreSchema;
    public String schema;
    public String title;
    public int type;
    public String brandBgUrl;
    public String brandIconUrl;
    public List<ButtonBean> buttonList;
    public List<BrandGroupBuyProductBean> items;
}
