/*
 * Unpacks the MessagePack payload into a DataBean and decodes its data field as JSON into a
 * DialingResponseBean. The bean is logged whole and handed straight to the ICallAction.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.DialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.state.ICallAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 主叫收到呼叫命令的返回
 */
public class DialingResponseCmd extends BaseCmd {
    private static final String TAG = "DialingResponseCmd";

    public DialingResponseCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        DialingResponseBean dialingResponseBean = JsonUtil.fromJson(dataBean.data, DialingResponseBean.class);
        Logg.i(TAG, "receive DialingResponseCmd = " + JsonUtil.toJson(dialingResponseBean));
        // No null check or isValidCmd check is made here, so receiveCallResponseCmd gets whatever
        // fromJson returned, null included.
        mICallAction.receiveCallResponseCmd(dialingResponseBean);
    }
}
