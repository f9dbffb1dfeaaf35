/*
 * Wraps a group busy answer for the long link. MsgPackTaskWrapper keeps the params, response
 * holder and listener as given, and this subclass adds only a constant CMD_ID for getCmdId.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group;

import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.mars.MsgPackTaskWrapper;

import java.util.Map;

/** Group call signal 793: a called member is busy. */
public class GroupBusyCmdMsgPackTaskWrapper<T> extends MsgPackTaskWrapper<T> {
    public static final int CMD_ID = 793;

    public GroupBusyCmdMsgPackTaskWrapper(Map<String, String> params, T response, CallBackListener<T> callBackListener) {
        super(params, response, callBackListener);
    }

    @Override
    public int getCmdId() {
        return CMD_ID;
    }
}
