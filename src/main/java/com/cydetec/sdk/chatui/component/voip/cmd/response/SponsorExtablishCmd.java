/*
 * Unpacks the MessagePack payload into a DataBean and decodes its data field as JSON into a
 * CallIdBean. receiveSponsorConnectedCmd is called when that bean exists and isValidCmd accepts
 * its call_id.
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

public class SponsorExtablishCmd extends BaseCmd {
    private static final String TAG = "SponsorExtablishCmd";

    public SponsorExtablishCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        CallIdBean callIdBean = JsonUtil.fromJson(dataBean.data, CallIdBean.class);
        Logg.i(TAG, "receive SponsorExtablishCmd = " + JsonUtil.toJson(callIdBean));
        // The null check short-circuits first, so an undecodable payload is logged and then
        // dropped without any ICallAction callback.
        if (callIdBean != null && mICallAction.isValidCmd(callIdBean.call_id)) {
            mICallAction.receiveSponsorConnectedCmd();
        }
    }
}
