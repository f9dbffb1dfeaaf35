/*
 * Fields naming a cart, item and SKU, plus colour code and custom spec value.
 */
package com.cydetec.jinggong.store.net.bean.shopping;

public class ShoppingModifyBody {
    public long cartId;
    public int itemId;
    public int skuId;
    public String colorCode;
    public String customSpecValue;
}
