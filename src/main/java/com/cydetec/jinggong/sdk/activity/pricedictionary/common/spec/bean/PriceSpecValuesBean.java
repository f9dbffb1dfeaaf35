/*
 * One spec value of a SKU, with its type and the two flags a selection list reads.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean;

public class PriceSpecValuesBean {
    /**
     * 规格类型
     */
    public String specType;
    /**
     * 规格名称
     */
    public String specValue;
    /**
     * 当前选中
     */
    public boolean isSelect;

    /**
     * 是否可选
     */
    public boolean canSelect;
}
