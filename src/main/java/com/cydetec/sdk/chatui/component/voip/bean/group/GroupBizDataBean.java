package com.cydetec.sdk.chatui.component.voip.bean.group;

/** Business data of a group call: the phone number to fall back to (biz_phone). */
public class GroupBizDataBean {
    public String biz_phone;
}
