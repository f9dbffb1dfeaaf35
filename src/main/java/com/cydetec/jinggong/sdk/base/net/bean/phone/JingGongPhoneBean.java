/*
 * Carries a shown phone number and a virtual number as plain strings.
 */
package com.cydetec.jinggong.sdk.base.net.bean.phone;

public class JingGongPhoneBean {

    // 电话号码
    public String displayNumber;
    // 虚拟电话
    public String virtualNumber;

}
