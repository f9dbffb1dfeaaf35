/*
 * Turns each chat message into an integer item view type and creates the matching item handler.
 * The constructor copies the factory's left, right and middle handler tables into one SparseArray,
 * keyed by combining each message type with its side, and the table is not changed afterwards.
 * getItemViewType picks the side from the sender and attributes, refines the raw type from the
 * message content, combines the two, and falls back to type 0 on the same side when no handler is
 * registered. obtain then builds a fresh handler for a view type from that table.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.text.TextUtils;
import android.util.SparseArray;

import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.sdk.chatui.biz.msg.CydetecCRMMsgBean;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.chat.MsgReplyManager;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.im.bean.UniversalCardBean;
import com.cydetec.sdk.im.bean.msg.BaseMsgAttrBean;
import com.cydetec.sdk.im.bean.msg.UniversalCardMsgBean;
import com.cydetec.sdk.im.db.table.Msg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MsgHandlerManager {
    private static final String TAG = "MsgHandlerManager";
    private static final String SYSTEM_USER_ID = "SYSTEM";
    private static final int ITEM_VIEW_TYPE_OFFSET = 2000;
    public static ChangeQuickRedirect changeQuickRedirect;

    private final MsgHandlerFactory mMsgHandlerFactory;
    private final MsgHandlerParam mMsgHandlerParam;

    private final SparseArray<INewMsgHandler> mMsgHandlerSparseArray;

    // 位置类型：0 左侧，1 居中，2 右侧
    public MsgHandlerManager(MsgHandlerParam msgHandlerParam) {
        mMsgHandlerParam = msgHandlerParam;
        mMsgHandlerFactory = new MsgHandlerFactory();

        // Sized by the factory's handler count; left, right and middle entries are put in that
        // order, so on an equal key a later entry replaces an earlier one.
        mMsgHandlerSparseArray = new SparseArray<>(mMsgHandlerFactory.getMsgHandlerSize());
        SparseArray<INewMsgHandler> leftMsgHandlerFactory = mMsgHandlerFactory.getLeftMsgHandlerFactory();
        for (int i = 0; i < leftMsgHandlerFactory.size(); i++) {
            mMsgHandlerSparseArray.put(createItemViewType(leftMsgHandlerFactory.keyAt(i),
                    0), leftMsgHandlerFactory.valueAt(i));
        }
        SparseArray<INewMsgHandler> rightMsgHandlerFactory = mMsgHandlerFactory.getRightMsgHandlerFactory();
        for (int i = 0; i < rightMsgHandlerFactory.size(); i++) {
            mMsgHandlerSparseArray.put(createItemViewType(rightMsgHandlerFactory.keyAt(i),
                    2), rightMsgHandlerFactory.valueAt(i));
        }
        SparseArray<INewMsgHandler> middleMsgHandlerFactory = mMsgHandlerFactory.getMiddleMsgHandlerFactory();
        for (int i = 0; i < middleMsgHandlerFactory.size(); i++) {
            mMsgHandlerSparseArray.put(createItemViewType(middleMsgHandlerFactory.keyAt(i),
                    1), middleMsgHandlerFactory.valueAt(i));
        }
    }

    public int getItemViewType(Msg msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25509, new Class[]{Msg.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Starts at left; apart from the cases below, every message from another sender is drawn
        // on the left.
        int viewType = 0;
        boolean isMe = isMyself(msg.getMsgFrom());
        BaseMsgAttrBean baseMsgAttrBean = JsonTools.fromJson(msg.getMsgAttr(), BaseMsgAttrBean.class);
        // For these two card types a message sits on a side only if it is not from SYSTEM and its
        // avatar is not hidden, with missing attributes counting as a shown avatar; otherwise it
        // is centered, even when sent by me.
        if (msg.getMsgType() == 330
                || msg.getMsgType() == 331) {
            boolean isShowAvatar = baseMsgAttrBean == null || !baseMsgAttrBean.hide_avatar;
            boolean isSideMsg = !TextUtils.equals(SYSTEM_USER_ID, msg.getMsgFrom()) && isShowAvatar;
            if (isSideMsg) {
                viewType = isMe ? 2 : 0;
            } else {
                viewType = 1;
            }
        } else if (isMe) {
            viewType = 2;
        } else if (TextUtils.equals(SYSTEM_USER_ID, msg.getMsgFrom()) && msg.getMsgType() == 804) {
            viewType = 1;
        }

        int msgTypeReal = getRedefineMsgType(msg, baseMsgAttrBean);
        Logg.d(TAG, "getItemViewType,msgType=" + msgTypeReal);
        int itemViewType = createItemViewType(msgTypeReal, viewType);
        Logg.d(TAG, "getItemViewType,itemViewType=" + itemViewType);
        // Fallback example: an unregistered type 999 from someone else gives key -1001; when that
        // is missing the result becomes -2000, type 0 on the left. The fallback key itself is not
        // looked up.
        if (mMsgHandlerSparseArray.get(itemViewType) == null) {
            itemViewType = createItemViewType(0, viewType);
        }
        return itemViewType;
    }

    /**
     * Builds a new handler on every call, all sharing the one MsgHandlerParam; viewType must be a
     * registered key, since get returns null for any other.
     */
    public MsgItemHandler obtain(int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 25510, new Class[]{Integer.TYPE}, MsgItemHandler.class);
        if (result.isSupported) {
            return (MsgItemHandler) result.result;
        }
        return mMsgHandlerSparseArray.get(viewType).newHandler(mMsgHandlerParam);
    }

    /**
     * Derives the type used for handler lookup; whenever the content does not parse, the raw
     * msgType is kept.
     */
    private int getRedefineMsgType(Msg msg, BaseMsgAttrBean baseMsgAttrBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, baseMsgAttrBean}, this, changeQuickRedirect, false, 25511, new Class[]{Msg.class, BaseMsgAttrBean.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int msgType;
        if (msg.getMsgType() == 330) {
            // For 330 the content wraps the card as a JSON string in cardData, so it is parsed
            // twice; for 331 the content is the card itself.
            UniversalCardMsgBean universalCardMsgBean = JsonUtil.fromJson(msg.getMsgContent(), UniversalCardMsgBean.class);
            if (universalCardMsgBean == null || TextUtils.isEmpty(universalCardMsgBean.cardData)) {
                msgType = msg.getMsgType();
            } else {
                UniversalCardBean universalCardBean = JsonUtil.fromJson(universalCardMsgBean.cardData,
                        UniversalCardBean.class);
                if (universalCardBean != null) {
                    // A collapsed card with non-empty collapse text uses the collapsed type
                    // whatever its cardID.
                    if (universalCardBean.collapse && !TextUtils.isEmpty(universalCardBean.collapseText)) {
                        msgType = MsgContentUtils.getCollapsedMsgType(msg.getMsgType());
                    } else {
                        // All card ids above 60 map as 60: cardID 75 looks up the same type as 60,
                        // while 17 stays 17.
                        if (universalCardBean.cardID > 60) {
                            msgType = MsgContentUtils.getRedefineMsgType(msg.getMsgType(), 60);
                        } else {
                            msgType = MsgContentUtils.getRedefineMsgType(msg.getMsgType(), universalCardBean.cardID);
                        }
                    }
                } else {
                    msgType = msg.getMsgType();
                }
            }
        } else if (msg.getMsgType() == 331) {
            UniversalCardBean universalCardBean = JsonUtil.fromJson(msg.getMsgContent(), UniversalCardBean.class);
            if (universalCardBean != null) {
                if (universalCardBean.collapse && !TextUtils.isEmpty(universalCardBean.collapseText)) {
                    msgType = MsgContentUtils.getCollapsedMsgType(msg.getMsgType());
                } else {
                    if (universalCardBean.cardID > 60) {
                        msgType = MsgContentUtils.getRedefineMsgType(msg.getMsgType(), 60);
                    } else {
                        msgType = MsgContentUtils.getRedefineMsgType(msg.getMsgType(), universalCardBean.cardID);
                    }
                }
            } else {
                msgType = msg.getMsgType();
            }
        } else if (msg.getMsgType() == 600) {
            CydetecCRMMsgBean cydetecCRMMsgBean = JsonUtil.fromJson(msg.getMsgContent(), CydetecCRMMsgBean.class);
            if (cydetecCRMMsgBean == null) {
                msgType = msg.getMsgType();
            } else {
                // Type 600 is refined by the type field of the parsed CRM content.
                msgType = MsgContentUtils.getRedefineMsgType(msg.getMsgType(),
                        cydetecCRMMsgBean.type);
            }
        } else if (msg.getMsgType() == -1 && baseMsgAttrBean != null && baseMsgAttrBean.reply_msg_id > 0) {
            // Replies of type -1 take their layout from the replied message in MsgReplyManager's
            // cache; with only an error cached, the replied type counts as 0, and with neither,
            // plain -1 is used, so the item type can change once the cache fills.
            Msg msgCacheMsg = MsgReplyManager.getInstance().getCache(msg.getConvId(), baseMsgAttrBean.reply_msg_id);
            if (msgCacheMsg != null) {
                msgType = MsgContentUtils.getReplyMsgType(msg.getMsgType(), msgCacheMsg.getMsgType());
            } else if (!TextUtils.isEmpty(MsgReplyManager.getInstance().getErrorCache(msg.getConvId(),
                    baseMsgAttrBean.reply_msg_id))) {
                msgType = MsgContentUtils.getReplyMsgType(msg.getMsgType(), 0);
            } else {
                msgType = msg.getMsgType();
            }
        } else {
            msgType = msg.getMsgType();
        }
        return msgType;
    }

    /**
     * Compares with the current user id using TextUtils.equals, so a null sender matches a null
     * user id.
     */
    private boolean isMyself(String msgFrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgFrom}, this, changeQuickRedirect, false, 25512, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String myUserId = ConvUiHelper.getMyUserId();
        return TextUtils.equals(myUserId, msgFrom);
    }

    /**
     * Left subtracts 2000, right adds 2000 and middle keeps the type: type 330 gives -1670, 2330
     * and 330. Keys of different sides stay distinct only while the combined types span less than
     * 2000.
     */
    private int createItemViewType(int msgType, int viewType) {
        switch (viewType) {
            case 0:
                return msgType - ITEM_VIEW_TYPE_OFFSET;
            case 2:
                return ITEM_VIEW_TYPE_OFFSET + msgType;
            default:
                return msgType;
        }
    }
}
