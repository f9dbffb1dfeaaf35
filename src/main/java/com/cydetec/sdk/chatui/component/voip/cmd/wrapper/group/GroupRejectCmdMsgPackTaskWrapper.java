/*
 * Wraps a group reject as a long-link task. MsgPackTaskWrapper stores params, response object and
 * listener as given, and getCmdId returns the constant CMD_ID for every instance.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group;

import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.mars.MsgPackTaskWrapper;

import java.util.Map;

/** Group call signal 789: a called member declines. */
public class GroupRejectCmdMsgPackTaskWrapper<T> extends MsgPackTaskWrapper<T> {
    public static final int CMD_ID = 789;

    public GroupRejectCmdMsgPackTaskWrapper(Map<String, String> params, T response, CallBackListener<T> callBackListener) {
        super(params, response, callBackListener);
    }

    @Override
    public int getCmdId() {
        return CMD_ID;
    }
}
