/*
 * Price as a string plus the collected flag as an int.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

public class BuildBusinessPriceBean {

    public String price;
    
    public int collected;
}
