/*
 * Collect state and cart item-type count, with the count kept as a string.
 */
package com.cydetec.jinggong.store.net.bean.index;

public class ShoppingNumberBean {

    public boolean isCollect;
    public String cartItemTypeNumber;
}
