package com.cydetec.sdk.chatui.component.voip.bean;

/** The server's answer to a query of a call known from a push: whether it still rings, and its invitation. */
public class QueryResponseBean {
    public String call_id;
    public boolean valid;
    public DialingRequestBean request;
}
