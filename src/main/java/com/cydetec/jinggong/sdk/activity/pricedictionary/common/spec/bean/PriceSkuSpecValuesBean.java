/*
 * Gson-mapped pairing of one SKU, read from the JSON key "code", with its spec values.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PriceSkuSpecValuesBean {
    @SerializedName("code")
    public String skuId;

    public List<PriceSpecValuesBean> specValues;
}
