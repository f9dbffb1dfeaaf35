/*
 * Turns a pushed group-call dialing acknowledgement into a GroupCallBean and forwards it to
 * receiveCallAckCmd, by unpacking the push bytes into a DataBean, decoding its data string,
 * logging the call id and then filtering.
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
 * 视频通话确定消息 收到命令
 */
public class GroupDialingAckCmd extends GroupBaseCmd {

    private static final String TAG = "GroupDialingAckCmd";

    public GroupDialingAckCmd(IGroupCallCommonAction action) {
        super(action);
    }

    @Override
    public void action(Context context, MarsPushData data) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(data.data, dataBean);
        GroupCallBean callBean = JsonUtil.fromJson(dataBean.data, GroupCallBean.class);
        Logg.i(TAG, "receive DialingAckCmd, call_id = " + (callBean != null ? callBean.call_id : null));
        // A payload that fails to parse, or whose call id isValidCmd rejects, is dropped after
        // logging, so receiveCallAckCmd never sees a null bean.
        if (callBean == null || !mICallAction.isValidCmd(callBean.call_id)) {
            return;
        }
        mICallAction.receiveCallAckCmd(callBean);
    }

}
