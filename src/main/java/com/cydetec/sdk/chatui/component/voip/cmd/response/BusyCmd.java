/*
 * Handles a busy push for a call. The MessagePack payload fills a DataBean, whose data field is
 * decoded as JSON into a CallIdBean. receiveBusyCmd is called on the ICallAction only for a
 * call_id that isValidCmd accepts.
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

public class BusyCmd extends BaseCmd {
    private static final String TAG = "BusyCmd";

    public BusyCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        CallIdBean callIdBean = JsonUtil.fromJson(dataBean.data, CallIdBean.class);
        // A payload that does not decode returns here, before the log line, so nothing is recorded
        // for it.
        if (callIdBean == null) {
            return;
        }
        Logg.i(TAG, "receive BusyCmd, call_id = " + callIdBean.call_id);
        if (mICallAction.isValidCmd(callIdBean.call_id)) {
            mICallAction.receiveBusyCmd();
        }
    }
}
