package com.cydetec.sdk.chatui.init.dv;

/** The event info of the chat's dynamic views: where their taps are reported from. */
public class IMDynamicViewEventInfo {
    public final String source;

    public IMDynamicViewEventInfo() {
        this("im");
    }

    public IMDynamicViewEventInfo(String source) {
        this.source = source;
    }
}
