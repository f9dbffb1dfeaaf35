/*
 * Unpacks the MessagePack payload into a DataBean and decodes its data field as JSON into a
 * DialingRequestBean. The whole bean is logged, then passed together with the Context to
 * receiveCallCmd.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.DialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.state.ICallAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 被叫收到呼叫命令，准备跳转接听界面
 */
public class DialingRequestCmd extends BaseCmd {
    private static final String TAG = "DialingRequestCmd";

    public DialingRequestCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        DialingRequestBean dialingRequestBean = JsonUtil.fromJson(dataBean.data, DialingRequestBean.class);
        Logg.i(TAG, "receive DialingRequestCmd = " + JsonUtil.toJson(dialingRequestBean));
        if (dialingRequestBean == null) {
            return;
        }
        // The test here is inverted compared with the other commands: the request is forwarded
        // only when isValidCmd returns false for its call_id. A request whose call_id already
        // passes the check is dropped.
        if (!mICallAction.isValidCmd(dialingRequestBean.call_id)) {
            mICallAction.receiveCallCmd(context, dialingRequestBean);
        }
    }
}
