/*
 * Unpacks the MessagePack payload into a DataBean and decodes its data field as JSON into a
 * CallTypeBean. The bean is handed to receiveCallAckCmd only when isValidCmd accepts its call_id.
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

public class DialingAckCmd extends BaseCmd {
    private static final String TAG = "DialingAckCmd";

    public DialingAckCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        CallTypeBean callTypeBean = JsonUtil.fromJson(dataBean.data, CallTypeBean.class);
        Logg.i(TAG, "receive DialingAckCmd, call_id = " + (callTypeBean != null ? callTypeBean.call_id : null));
        // Both conditions must hold, and the null check comes first, so isValidCmd is never
        // reached with a missing bean.
        if (callTypeBean != null && mICallAction.isValidCmd(callTypeBean.call_id)) {
            mICallAction.receiveCallAckCmd(callTypeBean);
        }
    }
}
