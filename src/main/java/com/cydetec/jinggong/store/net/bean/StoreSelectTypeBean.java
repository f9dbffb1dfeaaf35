/*
 * Mutable record of one selectable entry: SKU, cart and item ids, a money string and a selectable
 * flag.
 */
package com.cydetec.jinggong.store.net.bean;

/**
 * 选择勾选实体
 *
 *
 */
public class StoreSelectTypeBean {

    public int type;
    public int skuId;
    public long cartId;
    public int itemId;

    public String money;
    public boolean selectable;

    public StoreSelectTypeBean() {}

    /**
     * The parameter order puts skuId before type, so swapped int arguments still compile.
     */
    public StoreSelectTypeBean(int skuId, int type, long cartId, int itemId, String money, boolean selectable) {
        this.skuId = skuId;
        this.type = type;
        this.money = money;
        this.cartId = cartId;
        this.itemId = itemId;
        this.selectable = selectable;
    }

}
