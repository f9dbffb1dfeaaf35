/*
 * Handles a heartbeat push for a call. The MessagePack payload fills a DataBean, and its data
 * field is decoded as JSON into a CallIdBean. receiveHeartBeatCmd runs only for a call_id that
 * isValidCmd accepts.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response;

import android.content.Context;

import com.cydetec.sdk.chatui.component.voip.bean.CallIdBean;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.state.ICallAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

public class HeartBeatCmd extends BaseCmd {

    public HeartBeatCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        CallIdBean callIdBean = JsonUtil.fromJson(dataBean.data, CallIdBean.class);
        // Nothing is logged in this handler, whether decoding fails or succeeds.
        if (callIdBean == null) {
            return;
        }
        if (mICallAction.isValidCmd(callIdBean.call_id)) {
            mICallAction.receiveHeartBeatCmd();
        }
    }
}
