/*
 * Decodes a pushed sponsor-side call-established command into a GroupCallBean and forwards it to
 * receiveSponsorConnectedCmd.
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
 * 发起方通话建立的命令
 */
public class GroupSponsorExtablishCmd extends GroupBaseCmd {

    private static final String TAG = "GroupSponsorExtablishCmd";

    public GroupSponsorExtablishCmd(IGroupCallCommonAction action) {
        super(action);
    }

    @Override
    public void action(Context context, MarsPushData data) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(data.data, dataBean);
        // This handler decodes a GroupCallBean, the same type that the accept, ack and hang-up
        // handlers decode.
        GroupCallBean responseBean = JsonUtil.fromJson(dataBean.data, GroupCallBean.class);
        Logg.i(TAG, "receive SponsorExtablishCmd = " + JsonUtil.toJson(responseBean));
        // Null is tested first so call_id is read only on a parsed bean. A rejected or unparsed
        // push is logged and otherwise dropped.
        if (responseBean != null && mICallAction.isValidCmd(responseBean.call_id)) {
            mICallAction.receiveSponsorConnectedCmd(responseBean);
        }
    }
}
