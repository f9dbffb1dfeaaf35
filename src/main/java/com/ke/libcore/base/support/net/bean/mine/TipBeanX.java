package com.ke.libcore.base.support.net.bean.mine;

/**
 * Twin of TipBean, used by ListBean. fontSize is an int, 14 in the sample.
 */
public class TipBeanX {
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
