package com.cydetec.sdk.chatui.component.voip.bean.group;

import java.util.List;

/** A request to invite more members (ucids) into a running group call. */
public class GroupInviteRequestBean {
    public String call_id;
    public List<String> ucids;
}
