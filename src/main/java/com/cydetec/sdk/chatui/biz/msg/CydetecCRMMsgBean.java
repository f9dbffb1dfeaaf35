package com.cydetec.sdk.chatui.biz.msg;

/** A customer-service message (type 600): its kind. */
public class CydetecCRMMsgBean {
    public int type;
}
