package com.cydetec.sdk.chatui.component.voip.bean.group;

import java.util.List;

/** The server's periodic broadcast of a group call: the members in the call now. */
public class GroupStateBroadcastBean {
    public String call_id;
    public List<String> members;
}
