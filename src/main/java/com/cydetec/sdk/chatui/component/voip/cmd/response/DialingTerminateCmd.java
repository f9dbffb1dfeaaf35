/*
 * Unpacks the MessagePack payload into a DataBean and decodes its data field as JSON into a
 * CallIdBean. receiveCancelCallCmd runs only when isValidCmd accepts that call_id.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.CallIdBean;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.state.ICallAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 被叫收到取消呼叫的命令，准备取消跳转接听界面
 */
public class DialingTerminateCmd extends BaseCmd {
    private static final String TAG = "DialingTerminateCmd";

    public DialingTerminateCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        CallIdBean callIdBean = JsonUtil.fromJson(dataBean.data, CallIdBean.class);
        // An undecodable payload is logged with its own message and dropped, so no cancel is
        // applied without a call_id to check.
        if (callIdBean == null) {
            Logg.i(TAG, "receive DialingTerminateCmd, data cannot be parsed");
            return;
        }
        Logg.i(TAG, "receive DialingTerminateCmd, call_id = " + callIdBean.call_id);
        if (mICallAction.isValidCmd(callIdBean.call_id)) {
            mICallAction.receiveCancelCallCmd();
        }
    }
}
