package com.ke.libcore.base.support.net.bean.main;

public class ContentTagsBean {
    /**
     * key : gua
     * value : 已挂单
     * bgColor : #41C678
     * color : #ffffff
     */

    public String key;
    public String value;
    /**
     * Both colors are hex strings with a leading '#', as in the sample above.
     */
    public String bgColor;
    public String color;
}
