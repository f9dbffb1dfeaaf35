/*
 * Handles an accept push for a call. The MessagePack payload is unpacked into a DataBean, and its
 * data field is decoded as JSON into a CallTypeBean. That bean goes to the ICallAction's
 * receiveAcceptCallCmd only when isValidCmd accepts its call_id.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.CallTypeBean;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.state.ICallAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

public class AcceptCmd extends BaseCmd {
    private static final String TAG = "AcceptCmd";

    public AcceptCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        CallTypeBean callTypeBean = JsonUtil.fromJson(dataBean.data, CallTypeBean.class);
        // The log line runs before the null check, so a payload that cannot be decoded still
        // leaves a line reading call_id = null.
        Logg.i(TAG, "receive AcceptCmd, call_id = " + (callTypeBean != null ? callTypeBean.call_id : null));
        if (callTypeBean != null && mICallAction.isValidCmd(callTypeBean.call_id)) {
            mICallAction.receiveAcceptCallCmd(callTypeBean);
        }
    }
}
