/*
 * Marks a right-column section-title row; its only behaviour is reporting item type 1, and the
 * title text it shows comes from fields of the base bean.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.bean;

import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.BasePersonalizedConstructionRightBean;

public class PriceDictionaryAfterSaleTitleBean extends BasePersonalizedConstructionRightBean {

    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getItemType() {
        return PriceDictionaryAfterSaleListBean.TYPE_RIGHT_TITLE;
    }
}
