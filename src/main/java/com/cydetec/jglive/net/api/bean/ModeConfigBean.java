package com.cydetec.jglive.net.api.bean;

/**
 * Nested in CouponItemBean as modeConfig. CouponListBean carries these fields flat.
 */
public class ModeConfigBean {

    /**
     * mode : 1
     * period : 1
     * number : 5
     */

    //0不显示，1有效期内显示
    public int mode;
    //时间
    public int period;
    //人数
    public int number;
}
