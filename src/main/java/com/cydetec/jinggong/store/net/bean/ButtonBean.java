package com.cydetec.jinggong.store.net.bean;

/**
 * Button described by the reply; style uses only 0 or 1, and schema is the jump target.
 */
public class ButtonBean {

    // 0 普通按钮；1 突出按钮
    public int style;

    // 按钮的主文案
    public String name;

    // 按钮的次文案
    public String subName;

    // 按钮的跳转地址
    public String schema;

    public int type;
}
