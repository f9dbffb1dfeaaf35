/*
 * One product in a group-buy activity, with its group and regular prices, stock, link and buttons;
 * every field except buttonList is a string, including activityId, which BrandGroupBuyBean holds
 * as a long.
 */
package com.cydetec.jinggong.store.net.bean.groupbuy;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.store.net.bean.ButtonBean;

import java.util.List;

public class BrandGroupBuyProductBean extends BaseItemDto {

    public String activityId;
    public String groupBuyPrice;
    public String imageUrl;
    public String price;
    public String schema;
    public String skuId;
    public String skuName;
    public String stockNumber;

    public List<ButtonBean> buttonList;
    public String validStartTime;
    public String validEndTime;

    public String recommendText;
}
