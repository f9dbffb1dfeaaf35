/*
 * Handles a heartbeat exception push. The MessagePack payload is unpacked into a DataBean, and its
 * data field is decoded as JSON into a CallIdBean. receiveHeartBeatExpectionCmd is called when the
 * bean exists and isValidCmd accepts its call_id.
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

public class HeartBeatExceptionCmd extends BaseCmd {
    private static final String TAG = "HeartBeanExceptionCmd";

    public HeartBeatExceptionCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        CallIdBean callIdBean = JsonUtil.fromJson(dataBean.data, CallIdBean.class);
        Logg.i(TAG, "receive HeartBeatExceptionCmd = " + JsonUtil.toJson(callIdBean));
        // The callback takes no arguments, so the payload serves only to select the call through
        // its call_id.
        if (callIdBean != null && mICallAction.isValidCmd(callIdBean.call_id)) {
            mICallAction.receiveHeartBeatExpectionCmd();
        }
    }
}
