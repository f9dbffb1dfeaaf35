/*
 * Pairs a virtual number with the separate number displayed to users.
 */
package com.ke.libcore.base.support.net.bean.phone;

public class JingGongPhoneBean {

    /**
     * 虚拟号码
     */
    public String virtualNumber;

    /**
     * 前端展示的数字
     */
    public String displayNumber;

}
