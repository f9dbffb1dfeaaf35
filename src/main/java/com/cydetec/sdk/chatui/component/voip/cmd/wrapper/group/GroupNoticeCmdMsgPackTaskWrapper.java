/*
 * Wraps a group notice for the long link. The superclass receives the params, response holder and
 * listener untouched, and this subclass only reports the fixed CMD_ID through getCmdId.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group;

import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.mars.MsgPackTaskWrapper;

import java.util.Map;

/** Group call signal 798: a notice to the other members. */
public class GroupNoticeCmdMsgPackTaskWrapper<T> extends MsgPackTaskWrapper<T> {
    public static final int CMD_ID = 798;

    public GroupNoticeCmdMsgPackTaskWrapper(Map<String, String> params, T response, CallBackListener<T> callBackListener) {
        super(params, response, callBackListener);
    }

    @Override
    public int getCmdId() {
        return CMD_ID;
    }
}
