/*
 * Decodes a pushed reply to a group call status query into a GroupQueryResponseBean and passes it
 * to receiveQueryResponseCmd.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response.group;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupQueryResponseBean;
import com.cydetec.sdk.chatui.component.voip.state.group.IGroupCallCommonAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 查询通话状态的响应命令
 */
public class GroupQueryResponseCmd extends GroupBaseCmd {

    private static final String TAG = "GroupQueryResponseCmd";

    public GroupQueryResponseCmd(IGroupCallCommonAction action) {
        super(action);
    }

    @Override
    public void action(Context context, MarsPushData data) {
        DataBean dataBean = new DataBean();
        // The raw push bytes are unpacked into a fresh DataBean first, and the status payload
        // itself is the JSON string in its data field.
        MsgPackParseUtil.parseMsgPack(data.data, dataBean);
        GroupQueryResponseBean queryResponseBean = JsonUtil.fromJson(dataBean.data, GroupQueryResponseBean.class);
        Logg.i(TAG, "receive QueryResponseCmd = " + JsonUtil.toJson(queryResponseBean));
        // Replies are forwarded only when decoding succeeded and isValidCmd accepts the call id.
        // The null test must stay first so call_id is never read from a null bean.
        if (queryResponseBean != null && mICallAction.isValidCmd(queryResponseBean.call_id)) {
            mICallAction.receiveQueryResponseCmd(queryResponseBean);
        }
    }
}
