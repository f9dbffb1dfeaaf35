package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.util.MsgUtils;

import java.util.concurrent.atomic.AtomicLong;

/** Builds the messages an account sends: its sender id and a local id unique on this device. */
public class MsgSendWrapper {
    private static final AtomicLong LAST_LOCAL_ID = new AtomicLong();

    private final String mUserId;

    public MsgSendWrapper(String userId) {
        mUserId = userId;
    }

    /** A message of msgType with content (the payload) and ext (its attributes), not yet sent. */
    public Msg buildMsg(long convId, int msgType, String content, String ext) {
        Msg msg = new Msg();
        msg.setConvId(convId);
        msg.setMsgType(msgType);
        msg.setMsgContent(content);
        msg.setMsgAttr(ext);
        msg.setMsgFrom(mUserId);
        msg.setLocalMsgId(nextLocalId());
        msg.setSendTime(System.currentTimeMillis());
        msg.setStatus(Msg.STATUS_SENDING);
        msg.setMsgUniqueId(MsgUtils.buildMsgUniqueId(0, msg.getLocalMsgId()));
        return msg;
    }

    private static long nextLocalId() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST_LOCAL_ID.get();
            long next = Math.max(now, last + 1);
            if (LAST_LOCAL_ID.compareAndSet(last, next)) {
                return next;
            }
        }
    }
}
