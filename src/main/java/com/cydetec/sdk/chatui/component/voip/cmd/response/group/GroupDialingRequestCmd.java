/*
 * Turns a pushed group-call dialing request into a GroupDialingRequestBean and passes it, with the
 * Context, to receiveCallCmd.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response.group;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.state.group.IGroupCallCommonAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 视屏通话 请求 的命令
 */
public class GroupDialingRequestCmd extends GroupBaseCmd {
    private static final String TAG = "GroupDialingRequestCmd";

    public GroupDialingRequestCmd(IGroupCallCommonAction action) {
        super(action);
    }

    @Override
    public void action(Context context, MarsPushData data) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(data.data, dataBean);
        GroupDialingRequestBean requestBean = JsonUtil.fromJson(dataBean.data, GroupDialingRequestBean.class);
        // The whole decoded bean is serialized back to JSON for the log, not just its call id.
        Logg.i(TAG, "receive DialingRequestCmd = " + JsonUtil.toJson(requestBean));
        // This filter is the reverse of the other group handlers: it returns when isValidCmd
        // accepts the call id, so receiveCallCmd runs only for a parsed bean whose call id
        // isValidCmd rejects.
        if (requestBean == null || mICallAction.isValidCmd(requestBean.call_id)) {
            return;
        }
        mICallAction.receiveCallCmd(context, requestBean);
    }
}
