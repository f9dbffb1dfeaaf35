package com.cydetec.jinggong.sdk.activity.repair.aftersalehome.bean;

/**
 * The virtual number allotted for calling the worker of a pending after-sale order, and the call
 * popup's title.
 */
public class AfterSaleVirtualPhoneBean {
    public String phone;
    public String title;
}
