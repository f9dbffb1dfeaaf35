/*
 * Unpacks the MessagePack payload into a DataBean and turns its data field into a
 * HangUpResponseBean through JSON. That bean reaches receiveEndCallCmd only when it is non-null
 * and its call_id passes isValidCmd.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.HangUpResponseBean;
import com.cydetec.sdk.chatui.component.voip.state.ICallAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 主叫或被叫收到HangUp命令的返回，表示当前通话结束，可以挂断通话。
 */
public class HangUpCmd extends BaseCmd {
    private static final String TAG = "HangUpCmd";

    public HangUpCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        HangUpResponseBean hangUpResponseBean = JsonUtil.fromJson(dataBean.data, HangUpResponseBean.class);
        // toJson runs before the null check, so a failed decode is still logged as whatever toJson
        // makes of null.
        Logg.i(TAG, "receive HangUpCmd = " + JsonUtil.toJson(hangUpResponseBean));
        if (hangUpResponseBean != null && mICallAction.isValidCmd(hangUpResponseBean.call_id)) {
            mICallAction.receiveEndCallCmd(hangUpResponseBean);
        }
    }
}
