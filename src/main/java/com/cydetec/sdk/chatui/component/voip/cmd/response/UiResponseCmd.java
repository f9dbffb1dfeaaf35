/*
 * Unpacks the MessagePack payload into a DataBean and decodes its data field as JSON into a
 * UiResponseBean. That bean goes to receiveUiResponseCmd on the ICallAction when isValidCmd
 * accepts its call_id.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.UiResponseBean;
import com.cydetec.sdk.chatui.component.voip.state.ICallAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

public class UiResponseCmd extends BaseCmd {
    private static final String TAG = "UiResponseCmd";

    public UiResponseCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        UiResponseBean uiResponseBean = JsonUtil.fromJson(dataBean.data, UiResponseBean.class);
        // A failed decode is logged with its own message and returns early, so the later log line
        // and isValidCmd are only reached with a real bean.
        if (uiResponseBean == null) {
            Logg.i(TAG, "receive UiResponseCmd but uiResponseBean is null");
            return;
        }
        Logg.i(TAG, "receive UiResponseCmd = " + JsonUtil.toJson(uiResponseBean));
        if (mICallAction.isValidCmd(uiResponseBean.call_id)) {
            mICallAction.receiveUiResponseCmd(uiResponseBean);
        }
    }
}
