package com.ke.live.controller.im.entity;

import java.util.List;

/** Data of the "revoke" control message: the ids of the messages taken back. */
public class RevokeMsg {
    public List<MsgId> msgIds;

    public static class MsgId {
        public long msgId;
    }
}
