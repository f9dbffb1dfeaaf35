/*
 * Right-side row bean that adds no fields to its base and returns TYPE_RIGHT_TITLE, code 1, from
 * getItemType.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class PersonalizedConstructionRightTitleBean extends BasePersonalizedConstructionRightBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getItemType() {
        return PersonalizedConstructionResultBean.TYPE_RIGHT_TITLE;
    }
}
