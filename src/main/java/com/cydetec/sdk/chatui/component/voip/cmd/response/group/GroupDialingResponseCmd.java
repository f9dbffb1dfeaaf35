/*
 * Turns a pushed group-call dialing response into a GroupDialingResponseBean and forwards it to
 * receiveCallResponseCmd.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response.group;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.state.group.IGroupCallCommonAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 视屏通话 响应 的命令
 */
public class GroupDialingResponseCmd extends GroupBaseCmd {

    private static final String TAG = "GroupDialingResponseCmd";

    public GroupDialingResponseCmd(IGroupCallCommonAction action) {
        super(action);
    }

    @Override
    public void action(Context context, MarsPushData data) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(data.data, dataBean);
        GroupDialingResponseBean requestBean = JsonUtil.fromJson(dataBean.data, GroupDialingResponseBean.class);
        Logg.i(TAG, "receive DialingResponseCmd = " + JsonUtil.toJson(requestBean));
        // A null bean, from a data string that could not be decoded, is the only case dropped
        // here. Unlike the other group handlers there is no isValidCmd check, so a response for
        // any call id reaches receiveCallResponseCmd.
        if (requestBean == null) {
            return;
        }
        mICallAction.receiveCallResponseCmd(requestBean);
    }
}
