package com.cydetec.sdk.im.bean.msg;

import java.util.List;

/** The payload of a "members added to the group" message (type 162): the ucids added. */
public class GroupConvAddMembersMsgBean {
    public List<String> addMembers;
}
