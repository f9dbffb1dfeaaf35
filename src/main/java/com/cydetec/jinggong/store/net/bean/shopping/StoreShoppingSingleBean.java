/*
 * Holds a single ShoppingBusinessBean alongside the cart's counts and checked totals, a reduced
 * form of the full cart bean.
 */
package com.cydetec.jinggong.store.net.bean.shopping;

public class StoreShoppingSingleBean {
    public int cartId;
    public int totalItemNumber;
    public int totalItemTypeNumber;
    public ShoppingBusinessBean item;
    public String itemNumberText;
    public String invalidItemNumberText;
    public String checkedPrice;
    public int checkedNumber;
}
