package com.cydetec.sdk.im.bean.msg;

import java.util.List;

/** The payload of a "members left / removed from the group" message (type 163): the ucids gone. */
public class GroupConvLeaveMsgBean {
    public List<String> delMembers;
}
