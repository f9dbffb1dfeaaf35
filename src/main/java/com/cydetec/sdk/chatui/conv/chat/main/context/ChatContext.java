/*
 * Holds the state that one open chat shares with its message rows: the conversation bean, its
 * group config, a read-receipt helper created with the context, and a resend callback set from
 * outside. The message-operation dependency is read from the SDK on each call rather than stored.
 * Members are found by scanning the conversation bean's member list.
 */
package com.cydetec.sdk.chatui.conv.chat.main.context;

import android.text.TextUtils;

import com.cydetec.sdk.chatui.conv.chat.msgtrack.TrackMessageHelper;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatMsgOperationDependency;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.GroupConvConfig;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

/** The open chat as its message items see it: the conversation, its members and its operations. */
public class ChatContext {

    /** Sends a message again (its sending failed). */
    public interface ResendAction {
        void resend(Msg msg);
    }

    private final TrackMessageHelper mTrackMessageHelper = new TrackMessageHelper();
    private ConvBean mConvBean;
    private GroupConvConfig mGroupConvConfig;
    private ResendAction mResendAction;

    public ConvBean getConvBean() {
        return mConvBean;
    }

    public void setConvBean(ConvBean convBean) {
        mConvBean = convBean;
    }

    public GroupConvConfig getGroupConvConfig() {
        return mGroupConvConfig;
    }

    public void setGroupConvConfig(GroupConvConfig groupConvConfig) {
        mGroupConvConfig = groupConvConfig;
    }

    public TrackMessageHelper getTrackMessageHelper() {
        return mTrackMessageHelper;
    }

    public IChatMsgOperationDependency getChatMsgOperationDependency() {
        // Not cached: each call returns whatever the SDK holds at that time.
        return ChatUiSdk.getChatMsgOperationDependency();
    }

    /** The member ucid of the conversation, or null. */
    public ShortUserInfo getMemberByUserId(String ucid) {
        if (mConvBean == null || mConvBean.members == null) {
            return null;
        }
        // A linear scan that returns the first match. Null entries are skipped, and
        // TextUtils.equals makes a null ucid match a member whose ucid is also null.
        for (ShortUserInfo member : mConvBean.members) {
            if (member != null && TextUtils.equals(member.ucid, ucid)) {
                return member;
            }
        }
        return null;
    }

    public void setResendAction(ResendAction resendAction) {
        mResendAction = resendAction;
    }

    public void resendMsg(Msg msg) {
        // Without a registered action, the resend is dropped silently.
        if (mResendAction != null) {
            mResendAction.resend(msg);
        }
    }
}
