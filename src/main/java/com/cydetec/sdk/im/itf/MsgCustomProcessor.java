package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.db.table.Msg;

/** The host's say over the messages that arrive: customMsgDisplay gives 1 to hide a message, 0 to show it. */
public interface MsgCustomProcessor {
    int customMsgDisplay(Msg msg);
}
