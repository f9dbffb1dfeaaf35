package com.cydetec.sdk.chatui.init.dv;

/**
 * The business data a dynamic view is drawn with outside its own model: the message and
 * conversation it belongs to (none on the call screen), whether it is the account's own, and its
 * extra data.
 */
public class IMDVMsgExternalDataBean {
    public final Object msg;
    public final Object conv;
    public final boolean isSelf;
    public final Object extra;

    public IMDVMsgExternalDataBean(Object msg, Object conv, boolean isSelf, Object extra) {
        this.msg = msg;
        this.conv = conv;
        this.isSelf = isSelf;
        this.extra = extra;
    }
}
