/*
 * Groups a list of spec values under one spec type name, with a position.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean;

import java.util.List;

public class PriceSpecTypeBean {
    public String typeName;
    /**
     * -1 表示未设置
     */
    public int position = -1;
    public List<PriceSpecValuesBean> mData;
}
