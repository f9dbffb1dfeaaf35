package com.cydetec.sdk.chatui.component.voip.bean.group;

import java.util.List;

/** The server's answer to an invitation into a running group call: the members invited. */
public class GroupInviteResponseBean {
    public String call_id;
    public int errno;
    public List<String> ucids;
}
