/*
 * Holds the product items from the price dictionary home bean, in addition to whatever fields
 * BaseListBean supplies.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;

import java.util.List;

public class PriceComboMaterialProductBean extends BaseListBean {
    public static final int TYPE_COMBO_MATERIAL = 1;

    public List<PriceDictionaryHomeResultBean.ProductItemBean> list;
}
