/*
 * Wraps a group call accept for the long link. The constructor hands the params, response holder
 * and listener to MsgPackTaskWrapper unchanged, and getCmdId always reports the fixed CMD_ID.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group;

import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.mars.MsgPackTaskWrapper;

import java.util.Map;

/** Group call signal 788: a called member accepts. */
public class GroupAcceptCmdMsgPackTaskWrapper<T> extends MsgPackTaskWrapper<T> {
    public static final int CMD_ID = 788;

    public GroupAcceptCmdMsgPackTaskWrapper(Map<String, String> params, T response, CallBackListener<T> callBackListener) {
        super(params, response, callBackListener);
    }

    @Override
    public int getCmdId() {
        return CMD_ID;
    }
}
