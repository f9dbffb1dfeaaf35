package com.cydetec.sdk.im.net.response;

import java.util.List;

/** The read state of a tracked message for each member. */
public class MsgReadList {
    public List<UserReadStatus> list;
}
