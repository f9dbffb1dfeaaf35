/*
 * Holds an entry's type, title, image resource id and coupon count as public fields.
 */
package com.cydetec.jinggong.activity.main.mine.bean;

public class MineBean {
    /**
     * 类型
     */
    public int type;
    public String title;
    public int imgResid;
    public int couponCount;
}
