/*
 * Turns protobuf bodies from the network into response objects: MsgBody into MsgResult, ConvInfo
 * into ConvResult, MsgContent into MsgResultInfo, ConvStatus and UserInfo into their response
 * types. It also turns lists of MsgResultInfo into Msg rows, compares two messages for identity,
 * builds underscore-joined composite keys, and decides whether a group member-change message is
 * hidden by checking the stored conversation. Every method except getMsgDisplayType first hands
 * its arguments to PatchProxy and returns the patched result whenever that result reports
 * isSupported.
 */
package com.cydetec.sdk.im.util;

import android.text.TextUtils;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.bean.msg.GroupConvAddMembersMsgBean;
import com.cydetec.sdk.im.bean.msg.GroupConvLeaveMsgBean;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.Conv;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.itf.MsgCustomProcessor;
import com.cydetec.sdk.im.net.response.ConvResult;
import com.cydetec.sdk.im.net.response.ConvStatus;
import com.cydetec.sdk.im.net.response.MsgResult;
import com.cydetec.sdk.im.net.response.MsgResultInfo;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.proto.ConvInfoOuterClass;
import com.cydetec.sdk.im.proto.ConvStatusOuterClass;
import com.cydetec.sdk.im.proto.MsgBodyOuterClass;
import com.cydetec.sdk.im.proto.MsgContentOuterClass;
import com.cydetec.sdk.im.proto.UserInfoOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MsgUtils {
    /**
     * Shared static redirect passed into every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断两条消息是否是同一个消息
     */
    public static boolean isSameMessage(String ucId, Msg m1, Msg m2) {
        // Passes the arguments, a null receiver, the shared redirect, a number for this method and
        // the exact signature types; the method body below runs only when no patch handles the
        // call.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ucId, m1, m2}, null, changeQuickRedirect, true, 30817, new Class[]{String.class, Msg.class, Msg.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The same reference, including both null, counts as the same message, and exactly one
        // null counts as different. Otherwise conversation, type and sender must match. For
        // messages sent by ucId where both local ids are positive, the local ids decide, because
        // the server id may differ, for example msgId 0 before sending and 900 after, with local
        // id 5 on both. Every other pair is compared by msgId.
        return (m1 == m2) ||
                (m1 != null && m2 != null &&
                        m1.getConvId() == m2.getConvId() &&
                        m1.getMsgType() == m2.getMsgType() &&
                        TextUtils.equals(m1.getMsgFrom(), m2.getMsgFrom()) &&
                        (TextUtils.equals(ucId, m1.getMsgFrom()) && m1.getLocalMsgId() > 0 && m2.getLocalMsgId() > 0 ?
                                m1.getLocalMsgId() == m2.getLocalMsgId()
                                : m1.getMsgId() == m2.getMsgId()));
    }

    public static String buildMsgUniqueId(long msgId, long msgLocalId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgId, msgLocalId}, null, changeQuickRedirect, true, 30818, new Class[]{long.class, long.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For example msgId 900 and local id 5 give "900_5". The local id is kept so that rows
        // with the same server id still get different keys.
        return msgId + "_" + msgLocalId;
    }

    public static String buildConvMemberUniqueId(long convId, String ucid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{convId, ucid}, null, changeQuickRedirect, true, 30819, new Class[]{long.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // String concatenation turns a null ucid into the text "null", so conv 12 gives "12_null"
        // and no exception is thrown.
        return convId + "_" + ucid;
    }

    public static String buildFollowMemberUniqueId(int followId, String ucid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{followId, ucid}, null, changeQuickRedirect, true, 30820, new Class[]{int.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Uses the same underscore pattern as the other key builders, so a follow id of 7 and user
        // "u1" give "7_u1".
        return followId + "_" + ucid;
    }

    public static String buildContractGroupMemberUniqueId(String contractGroupId, String ucid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contractGroupId, ucid}, null, changeQuickRedirect, true, 30821, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Either part may be null and still be concatenated, so a null group id produces a key
        // starting with "null_".
        return contractGroupId + "_" + ucid;
    }

    public static List<Msg> convertMsgList(List<MsgResultInfo> msgResultInfoList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgResultInfoList}, null, changeQuickRedirect, true, 30822, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // A null list throws here; an empty list returns an empty list. The output keeps the input
        // order.
        List<Msg> msgList = new ArrayList<>(msgResultInfoList.size());
        // The processor is read once for the whole batch. When none is registered, each Msg keeps
        // whatever hidden value buildMsg gave it.
        MsgCustomProcessor msgCustomProcessor = IMManager.getInstance().getMsgCustomProcessor();
        for (MsgResultInfo msgResultInfo : msgResultInfoList) {
            Msg msg = msgResultInfo.buildMsg();
            if (msgCustomProcessor != null) {
                // The processor's decision overwrites the hidden flag on every converted message.
                msg.setHidden(msgCustomProcessor.customMsgDisplay(msg));
            }
            msgList.add(msg);
        }
        return msgList;
    }

    /**
     * 判断 消息是否隐藏
     */
    public static boolean isGroupConvMsgHidden(Msg message, String customerID) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, customerID}, null, changeQuickRedirect, true, 30823, new Class[]{Msg.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // 163: members removed from group, 162: members added to group
        if (message.getMsgType() == 163) {
            // The stored conversation supplies the admin. If the conversation is not in the local
            // database, the message stays visible.
            Conv conv = DBManager.getInstance().getConvDaoHelper().getConvById(message.getConvId());
            GroupConvLeaveMsgBean groupConvLeaveMsgBean = JsonTools.fromJson(message.getMsgContent(), GroupConvLeaveMsgBean.class);
            // Hidden only when the viewer is not the admin and is not among the removed members;
            // an empty list counts as not listed. For example, viewer "u1", admin "a" and
            // delMembers ["u2"] make the message hidden.
            if (conv != null && groupConvLeaveMsgBean != null && !TextUtils.equals(customerID, conv.getAdmin()) &&
                    (CollectionUtil.isEmpty(groupConvLeaveMsgBean.delMembers) || !groupConvLeaveMsgBean.delMembers.contains(customerID))) {
                // Sets the flag on the passed message as a side effect, besides returning true.
                // The visible paths leave the existing flag unchanged.
                message.setHidden(1);
                return true;
            }
        } else if (message.getMsgType() == 162) {
            Conv conv = DBManager.getInstance().getConvDaoHelper().getConvById(message.getConvId());
            GroupConvAddMembersMsgBean groupConvAddMembersMsgBean = JsonTools.fromJson(message.getMsgContent(), GroupConvAddMembersMsgBean.class);
            // Same rule as the removal case, checked against addMembers: the admin and any newly
            // added viewer still see the message.
            if (conv != null && groupConvAddMembersMsgBean != null && !TextUtils.equals(customerID, conv.getAdmin()) &&
                    (CollectionUtil.isEmpty(groupConvAddMembersMsgBean.addMembers) || !groupConvAddMembersMsgBean.addMembers.contains(customerID))) {
                message.setHidden(1);
                return true;
            }
        }
        return false;
    }

    public static MsgResult turnToMsgResult(MsgBodyOuterClass.MsgBody msgBody) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgBody}, null, changeQuickRedirect, true, 30824, new Class[]{MsgBodyOuterClass.MsgBody.class}, MsgResult.class);
        if (proxyResult.isSupported) {
            return (MsgResult) proxyResult.result;
        }
        MsgResult msgResult = new MsgResult();
        // The long sequence is cast to int, so any value beyond the int range loses its high bits.
        msgResult.seq = (int) msgBody.getSeq();
        // Nested conversation and message are converted only when present, so a body without them
        // leaves conv or msg unset on the result.
        if (msgBody.hasConv()) {
            msgResult.conv = MsgUtils.turnToConvResult(msgBody.getConv());
        }
        if (msgBody.hasMsg()) {
            msgResult.msg = MsgUtils.turnToMsgResultInfo(msgBody.getMsg());
        }
        return msgResult;
    }

    public static ConvResult turnToConvResult(ConvInfoOuterClass.ConvInfo convInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{convInfo}, null, changeQuickRedirect, true, 30825, new Class[]{ConvInfoOuterClass.ConvInfo.class}, ConvResult.class);
        if (proxyResult.isSupported) {
            return (ConvResult) proxyResult.result;
        }
        ConvResult convResult = new ConvResult();
        convResult.conv_id = convInfo.getConvId();
        convResult.conv_type = convInfo.getConvType();
        convResult.conv_title = convInfo.getConvTitle();
        convResult.conv_title_pinyin = convInfo.getConvTitlePinyin();
        convResult.conv_subtitle = convInfo.getConvSubtitle();
        convResult.conv_avatar = convInfo.getConvAvatar();
        convResult.read_msg_id = convInfo.getReadMsgId();
        convResult.latest_msg_id = convInfo.getLatestMsgId();
        convResult.ctime = convInfo.getCtime();
        convResult.mtime = convInfo.getMtime();
        convResult.summary = convInfo.getSummary();
        // Member count and unread count are narrowed to int like the sequence number, while the id
        // and time fields are copied at full width.
        convResult.members_num = (int) convInfo.getMembersNum();
        convResult.creator = convInfo.getCreator();
        convResult.admin = convInfo.getAdmin();
        convResult.is_in = convInfo.getIsIn();
        // Peer user and peer read status are optional submessages; when absent, the matching
        // fields are left untouched.
        if (convInfo.hasPeer()) {
            convResult.peer = MsgUtils.turnToShortUserInfo(convInfo.getPeer());
        }
        if (convInfo.hasPeerConvStatus()) {
            convResult.peer_conv_status = MsgUtils.turnToConvStatus(convInfo.getPeerConvStatus());
        }
        convResult.categories = convInfo.getCategories();
        convResult.unread_msg_count = (int) convInfo.getUnreadMsgCount();
        convResult.conv_attr = convInfo.getConvAttr();
        return convResult;
    }

    public static MsgResultInfo turnToMsgResultInfo(MsgContentOuterClass.MsgContent msgContent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgContent}, null, changeQuickRedirect, true, 30826, new Class[]{MsgContentOuterClass.MsgContent.class}, MsgResultInfo.class);
        if (proxyResult.isSupported) {
            return (MsgResultInfo) proxyResult.result;
        }
        MsgResultInfo info = new MsgResultInfo();
        // Copies field by field, with no transformation or defaulting beyond what the protobuf
        // getters return.
        info.conv_id = msgContent.getConvId();
        info.conv_type = msgContent.getConvType();
        info.from_ucid = msgContent.getFromUcid();
        info.msg_id = msgContent.getMsgId();
        info.msg_local_id = msgContent.getMsgLocalId();
        info.msg_type = msgContent.getMsgType();
        info.msg_payload = msgContent.getMsgPayload();
        info.send_time = msgContent.getSendTime();
        info.msg_attr = msgContent.getMsgAttr();
        info.msg_summary = msgContent.getMsgSummary();
        info.msg_unread_delta = msgContent.getMsgUnreadDelta();
        info.sound = msgContent.getSound();
        info.strong_reminder = msgContent.getStrongReminder();
        return info;
    }

    public static ConvStatus turnToConvStatus(ConvStatusOuterClass.ConvStatus convStatus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{convStatus}, null, changeQuickRedirect, true, 30827, new Class[]{ConvStatusOuterClass.ConvStatus.class}, ConvStatus.class);
        if (proxyResult.isSupported) {
            return (ConvStatus) proxyResult.result;
        }
        ConvStatus status = new ConvStatus();
        // Only the read status is carried over.
        status.read_status = convStatus.getReadStatus();
        return status;
    }

    public static ShortUserInfo turnToShortUserInfo(UserInfoOuterClass.UserInfo userInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, 30828, new Class[]{UserInfoOuterClass.UserInfo.class}, ShortUserInfo.class);
        if (proxyResult.isSupported) {
            return (ShortUserInfo) proxyResult.result;
        }
        // Arguments are positional, so their order must match the User constructor exactly; one
        // slot is passed null instead of a protobuf field.
        User user = new User(userInfo.getUcid(), userInfo.getUcCode(), userInfo.getSign(), userInfo.getRemark(), userInfo.getName(),
                userInfo.getNamePinyin(), userInfo.getAvatar(), userInfo.getSex(), userInfo.getMobile(), userInfo.getOrg(),
                userInfo.getOrgCode(), userInfo.getPosition(), userInfo.getPositionCode(), userInfo.getCompPhone(),
                userInfo.getHomePhone(), userInfo.getEmail(), userInfo.getCompCode(), userInfo.getCity(), userInfo.getCityCode(),
                userInfo.getType(), userInfo.getBizId(), userInfo.getStatus(), userInfo.getMarkIcon(),
                userInfo.getTextIcon(), null, userInfo.getNickName());
        // The result wraps a newly built User, so it is not tied to any stored row.
        return new ShortUserInfo(user);
    }

    public static int getMsgDisplayType(int msgType) {
        // Pure mapping with no patch hook and no database access. 100 and 101 give 1.
        if (msgType == 100 || msgType == 101) {

            return 1;

        } else if (msgType == 804) {

            return 0;

        } else if (msgType >= 800 &&
                msgType <= 999) {

            return 1;
        }

        // Every other type gives 0, for example 102 or 1000.
        return 0;
    }
}
