/*
 * Decodes a pushed group-call state broadcast into a GroupStateBroadcastBean and forwards it to
 * receiveStateBroadcastCmd.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response.group;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupStateBroadcastBean;
import com.cydetec.sdk.chatui.component.voip.state.group.IGroupCallCommonAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 通话状态广播的命令
 */
public class GroupStateBroadcastCmd extends GroupBaseCmd {

    private static final String TAG = "GroupStateBroadcastCmd";

    public GroupStateBroadcastCmd(IGroupCallCommonAction action) {
        super(action);
    }

    @Override
    public void action(Context context, MarsPushData data) {
        DataBean dataBean = new DataBean();
        // parseMsgPack fills the fresh DataBean from the push bytes, and the broadcast itself
        // arrives as the JSON string in its data field.
        MsgPackParseUtil.parseMsgPack(data.data, dataBean);
        GroupStateBroadcastBean stateBroadcastBean = JsonUtil.fromJson(dataBean.data, GroupStateBroadcastBean.class);
        Logg.i(TAG, "receive GroupStateBroadcastCmd = " + JsonUtil.toJson(stateBroadcastBean));
        // A broadcast reaches receiveStateBroadcastCmd only when decoding succeeded and isValidCmd
        // accepts the call id. The null test guards the call_id read.
        if (stateBroadcastBean != null && mICallAction.isValidCmd(stateBroadcastBean.call_id)) {
            mICallAction.receiveStateBroadcastCmd(stateBroadcastBean);
        }
    }
}
