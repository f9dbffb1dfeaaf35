/*
 * Turns a pushed group-call accept command into a GroupCallBean and hands it to
 * receiveAcceptCallCmd, but only when the JSON parsed and isValidCmd accepts its call id.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response.group;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupCallBean;
import com.cydetec.sdk.chatui.component.voip.state.group.IGroupCallCommonAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 接听电话收到的命令
 */
public class GroupAcceptCmd extends GroupBaseCmd {

    private static final String TAG = "GroupAcceptCmd";

    public GroupAcceptCmd(IGroupCallCommonAction action) {
        super(action);
    }

    @Override
    public void action(Context context, MarsPushData data) {
        DataBean dataBean = new DataBean();
        // parseMsgPack fills the fresh DataBean from the raw push bytes, and its data field is the
        // JSON text decoded on the next line.
        MsgPackParseUtil.parseMsgPack(data.data, dataBean);
        GroupCallBean callBean = JsonUtil.fromJson(dataBean.data, GroupCallBean.class);
        // The ternary keeps the log line from dereferencing a null bean when parsing failed.
        Logg.i(TAG, "receive AcceptCmd, call_id = " + (callBean != null ? callBean.call_id : null));
        if (callBean == null || !mICallAction.isValidCmd(callBean.call_id)) {
            return;
        }
        mICallAction.receiveAcceptCallCmd(callBean);
    }

}
