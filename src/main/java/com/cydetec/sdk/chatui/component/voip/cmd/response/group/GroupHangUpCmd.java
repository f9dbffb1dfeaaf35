/*
 * Turns a pushed group-call hang-up command into a GroupCallBean and passes it to
 * receiveEndCallCmd.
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
 * 挂断电话的命令
 */
public class GroupHangUpCmd extends GroupBaseCmd {

    private static final String TAG = "GroupHangUpCmd";

    public GroupHangUpCmd(IGroupCallCommonAction action) {
        super(action);
    }

    @Override
    public void action(Context context, MarsPushData data) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(data.data, dataBean);
        GroupCallBean callBean = JsonUtil.fromJson(dataBean.data, GroupCallBean.class);
        // The whole decoded bean is logged as JSON before any filtering, so rejected payloads
        // still appear in the log.
        Logg.i(TAG, "receive HangUpCmd = " + JsonUtil.toJson(callBean));
        // The null test comes first so callBean.call_id is read only on a parsed bean, and the
        // short-circuit && skips isValidCmd otherwise.
        if (callBean != null && mICallAction.isValidCmd(callBean.call_id)) {
            mICallAction.receiveEndCallCmd(callBean);
        }
    }
}
