/*
 * Handles a pushed notice that the other side cancelled or hung up a group call: it decodes only a
 * CallIdBean, logs it, and calls receiveCancelCallCmd when the call id passes isValidCmd.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response.group;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.CallIdBean;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.state.group.IGroupCallCommonAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 对方取消(挂断)电话 消息回调
 */
public class GroupDialingTerminateCmd extends GroupBaseCmd {

    private static final String TAG = "GroupDialingTerminateCmd";

    public GroupDialingTerminateCmd(IGroupCallCommonAction action) {
        super(action);
    }

    @Override
    public void action(Context context, MarsPushData data) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(data.data, dataBean);
        CallIdBean responseBean = JsonUtil.fromJson(dataBean.data, CallIdBean.class);
        // Null is checked before the call id is logged, so an undecodable payload gets its own log
        // line instead of a null dereference.
        if (responseBean == null) {
            Logg.i(TAG, "receive DialingTerminateCmd, data cannot be parsed");
            return;
        }
        Logg.i(TAG, "receive DialingTerminateCmd, call_id = " + responseBean.call_id);
        if (!mICallAction.isValidCmd(responseBean.call_id)) {
            return;
        }
        // receiveCancelCallCmd takes no argument, so the isValidCmd check above is the only thing
        // tying this push to a call.
        mICallAction.receiveCancelCallCmd();
    }
}
