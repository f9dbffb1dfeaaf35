/*
 * Holds one price rule entry: a combo id, its name and a url.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean;

public class PriceRuleResultBean {
    public String comboId;
    public String comboName;
    public String url;
}
