/*
 * Fields naming a SKU and a quantity, plus colour code and custom spec value.
 */
package com.cydetec.jinggong.store.net.bean.shopping;

public class ShoppingAddBody {
    public int skuId;
    public int number;
    public String colorCode;
    public String customSpecValue;
}
