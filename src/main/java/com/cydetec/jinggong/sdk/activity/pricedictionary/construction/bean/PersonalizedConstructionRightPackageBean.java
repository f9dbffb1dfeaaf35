/*
 * Right-side row bean with the same fields as PersonalizedConstructionRightItemBean; it differs
 * only in getItemType, which returns TYPE_RIGHT_PACKAGE, code 2, instead of TYPE_RIGHT_ITEM, code
 * 3.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PersonalizedConstructionRightPackageBean extends BasePersonalizedConstructionRightBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String type;
    public String title;
    public String desc;

    public String subTitle;

    public List<PersonalizedConstructionResultBean.PackageItemBean> list;

    @Override
    public int getItemType() {
        return PersonalizedConstructionResultBean.TYPE_RIGHT_PACKAGE;
    }
}
