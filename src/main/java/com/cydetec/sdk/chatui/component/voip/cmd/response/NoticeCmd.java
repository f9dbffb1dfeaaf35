/*
 * Unpacks the MessagePack payload into a DataBean and decodes its data field as JSON into a
 * NoticeBean. The whole bean is passed to receiveNoticeCmd on the ICallAction.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.NoticeBean;
import com.cydetec.sdk.chatui.component.voip.state.ICallAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 通话中服务器下发给客户端的Notice
 */
public class NoticeCmd extends BaseCmd {
    private static final String TAG = "NoticeCmd";

    public NoticeCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        NoticeBean noticeBean = JsonUtil.fromJson(dataBean.data, NoticeBean.class);
        Logg.i(TAG, "receive NoticeCmd = " + JsonUtil.toJson(noticeBean));
        // Notices are filtered the same way as the other commands. A null bean, or a call_id that
        // isValidCmd rejects, is logged above but never forwarded.
        if (noticeBean != null && mICallAction.isValidCmd(noticeBean.call_id)) {
            mICallAction.receiveNoticeCmd(noticeBean);
        }
    }
}
