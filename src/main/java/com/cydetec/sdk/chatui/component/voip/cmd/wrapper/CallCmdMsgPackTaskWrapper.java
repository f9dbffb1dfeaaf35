/*
 * Carries a one-to-one call signal over the long link. MsgPackTaskWrapper receives the params, the
 * response holder and the listener, and getCmdId returns whatever id the caller passed in, so this
 * one class serves every signal.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.wrapper;

import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.mars.MsgPackTaskWrapper;

import java.util.Map;

/** A one-to-one call signal sent over the long link, by its command id (CMD_*). */
public class CallCmdMsgPackTaskWrapper<T> extends MsgPackTaskWrapper<T> {
    /**
     * CallStateController passes these ids to its send() helper. The constructor does not check
     * that cmdId is one of them.
     */
    public static final int CMD_DIALING_REQUEST = 768;
    public static final int CMD_DIALING_ACK = 770;
    public static final int CMD_DIALING_TERMINATE = 771;
    public static final int CMD_ACCEPT = 772;
    public static final int CMD_REJECT = 773;
    public static final int CMD_SPONSOR_EXTABLISH = 774;
    public static final int CMD_HANG_UP = 775;
    public static final int CMD_BUSY = 776;
    public static final int CMD_HEART_BEAT = 777;
    public static final int CMD_QUERY = 779;
    public static final int CMD_UI_CLICK = 781;
    public static final int CMD_NOTICE = 783;

    private final int mCmdId;

    public CallCmdMsgPackTaskWrapper(int cmdId, Map<String, String> params, T response, CallBackListener<T> callBackListener) {
        super(params, response, callBackListener);
        mCmdId = cmdId;
    }

    @Override
    public int getCmdId() {
        return mCmdId;
    }
}
