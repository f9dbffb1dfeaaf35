/*
 * Decodes a pushed group-call notice into a GroupNoticeBean and forwards it to receiveNoticeCmd.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response.group;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupNoticeBean;
import com.cydetec.sdk.chatui.component.voip.state.group.IGroupCallCommonAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 通话通知收到的命令
 */
public class GroupNoticeCmd extends GroupBaseCmd {

    private static final String TAG = "GroupNoticeCmd";

    public GroupNoticeCmd(IGroupCallCommonAction action) {
        super(action);
    }

    @Override
    public void action(Context context, MarsPushData data) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(data.data, dataBean);
        // JsonUtil.fromJson reads the DataBean's data string, and a null result is treated as an
        // undecodable payload.
        GroupNoticeBean callBean = JsonUtil.fromJson(dataBean.data, GroupNoticeBean.class);
        Logg.i(TAG, "receive NoticeCmd = " + JsonUtil.toJson(callBean));
        // The method returns early on a null bean or on a call id that isValidCmd rejects. The log
        // line above has already recorded the payload either way.
        if (callBean == null || !mICallAction.isValidCmd(callBean.call_id)) {
            return;
        }
        mICallAction.receiveNoticeCmd(callBean);
    }

}
