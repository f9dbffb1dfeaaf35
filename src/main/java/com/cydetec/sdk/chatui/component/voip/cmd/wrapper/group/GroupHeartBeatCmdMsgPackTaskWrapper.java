/*
 * Wraps a group heartbeat for the long link. The constructor forwards params, response holder and
 * callback listener to MsgPackTaskWrapper, and getCmdId always yields the constant CMD_ID,
 * whatever the params.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group;

import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.mars.MsgPackTaskWrapper;

import java.util.Map;

/** Group call signal 792: a member is still in the call. */
public class GroupHeartBeatCmdMsgPackTaskWrapper<T> extends MsgPackTaskWrapper<T> {
    public static final int CMD_ID = 792;

    public GroupHeartBeatCmdMsgPackTaskWrapper(Map<String, String> params, T response, CallBackListener<T> callBackListener) {
        super(params, response, callBackListener);
    }

    @Override
    public int getCmdId() {
        return CMD_ID;
    }
}
