/*
 * Right-side row bean carrying a group's type, texts and package items; getItemType returns
 * TYPE_RIGHT_ITEM, the same code 3 PackageItemBean returns.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PersonalizedConstructionRightItemBean extends BasePersonalizedConstructionRightBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String type;
    public String title;
    public String desc;

    public String subTitle;

    public List<PersonalizedConstructionResultBean.PackageItemBean> list;

    @Override
    public int getItemType() {
        return PersonalizedConstructionResultBean.TYPE_RIGHT_ITEM;
    }
}
