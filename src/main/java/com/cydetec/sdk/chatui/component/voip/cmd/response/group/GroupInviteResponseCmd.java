/*
 * Decodes the push that reports a reply to a group call invitation into a GroupInviteResponseBean
 * and forwards it to receiveInviteResponseCmd.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response.group;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteResponseBean;
import com.cydetec.sdk.chatui.component.voip.state.group.IGroupCallCommonAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

/**
 * 别人邀请加入语音 加入/拒绝 后的回调
 */
public class GroupInviteResponseCmd extends GroupBaseCmd {

    private static final String TAG = "GroupInviteResponseCmd";

    public GroupInviteResponseCmd(IGroupCallCommonAction action) {
        super(action);
    }

    @Override
    public void action(Context context, MarsPushData data) {
        DataBean dataBean = new DataBean();
        // parseMsgPack fills the fresh DataBean from the raw push bytes, and only its data string
        // is used afterwards.
        MsgPackParseUtil.parseMsgPack(data.data, dataBean);
        GroupInviteResponseBean responseBean = JsonUtil.fromJson(dataBean.data, GroupInviteResponseBean.class);
        Logg.i(TAG, "receive GroupInviteResponseCmd = " + JsonUtil.toJson(responseBean));
        // Forwarding needs both a parsed bean and a call id that isValidCmd accepts. If either
        // fails, the push is logged but otherwise ignored.
        if (responseBean != null && mICallAction.isValidCmd(responseBean.call_id)) {
            mICallAction.receiveInviteResponseCmd(responseBean);
        }
    }
}
