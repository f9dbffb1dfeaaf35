package com.ke.libcore.base.support.net.bean.mine;

/**
 * description ：全部订单
 */
public class MoreBean {
    /**
     * text :
     * icon :
     * schema :
     */

    public String text;
    /**
     * Entry for all orders. text and icon label it, and schema holds its target as a String.
     */
    public String icon;
    public String schema;
}
