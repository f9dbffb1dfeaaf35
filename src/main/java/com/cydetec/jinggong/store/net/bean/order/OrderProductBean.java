/*
 * One product line in an order, with SKU and SPU ids, codes, names and images, plus quantity, unit
 * price, spec and sale unit, all as strings.
 */
package com.cydetec.jinggong.store.net.bean.order;

public class OrderProductBean {

    public String productDetailSchema;
    public String skuImgUrl;
    public String skuId;
    public String quantity;
    public String skuCode;
    public String skuName;
    public String saleSinglePrice;
    public String specValue;
    public String saleUnit;
    public String specAttr;
    public String spuCode;
    public String spuName;
    public String spuImgUrl;
    public String spuId;
}
