/*
 * Bottom bar state: a status, a package flag, links, a tip, and two ButtonsBean each holding text
 * and a disable flag.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

public class BottomDetailBean {

    public int showStatus;

    // 是否组合商品，1=组合，0=单品
    public int isPackage;

    /** IM链接 */
    public String imSchema;

    /** 购物车按钮 */
    public ButtonsBean cartButton;

    /** 购买按钮 */
    public ButtonsBean buyButton;

    /** 购物车链接  */
    public String cartSchema;

    /** 提示文本 */
    public String tip;
}
