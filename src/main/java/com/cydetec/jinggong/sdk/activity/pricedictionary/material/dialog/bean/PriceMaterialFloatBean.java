/*
 * Extends the spec value list bean with three string fields: title, desc and type.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean;

import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSpecValueListBean;

public class PriceMaterialFloatBean extends PriceSpecValueListBean {
    public String title;
    public String desc;
    public String type;
}
