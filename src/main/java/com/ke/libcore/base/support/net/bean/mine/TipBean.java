package com.ke.libcore.base.support.net.bean.mine;

/**
 * Same fields as TipBeanX. ContentListBean uses this one and ListBean uses the other.
 */
public class TipBean {
    /**
     * name :
     * fontColor : #FFFFFF
     * fontSize : 14
     * backgroundColor : #FFFFFF
     */

    public String name;
    public String fontColor;
    public int fontSize;
    public String backgroundColor;
}
