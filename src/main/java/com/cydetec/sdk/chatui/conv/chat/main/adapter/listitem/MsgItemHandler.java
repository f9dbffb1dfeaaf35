package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.chat.main.adapter.ChatAdapter;
import com.cydetec.sdk.chatui.conv.chat.main.context.ChatContext;
import com.cydetec.sdk.im.db.table.Msg;

/**
 * Shows one message row of the chat: it builds the row (createItemView: the side's frame with the
 * kind's detail layout inside) and binds each message given to it (setData, then bindView).
 */
public abstract class MsgItemHandler<VH> {
    protected final Context mContext;
    protected final ChatContext mChatContext;
    protected final ChatAdapter mChatAdapter;
    protected final int mDetailLayoutId;
    protected VH mViewHolder;
    protected Msg mMsg;
    protected int mPosition;
    protected int mMsgType;
    protected boolean mIsMe;

    protected MsgItemHandler(MsgHandlerParam param, int detailLayoutId) {
        mContext = param.mContext;
        mChatContext = param.mChatContext;
        mChatAdapter = param.mChatAdapter;
        mDetailLayoutId = detailLayoutId;
    }

    /** The frame of the row's side; 0: the detail layout is the whole row. */
    protected abstract int getFrameLayoutId();

    /** The id of the view in the frame that holds the detail layout. */
    protected abstract int getContentContainerId();

    public abstract VH newViewHolder(View itemView, View contentView);

    /** Builds the row's views and its view holder. */
    public View createItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView;
        View detailView;
        if (getFrameLayoutId() == 0) {
            itemView = inflater.inflate(mDetailLayoutId, parent, false);
            detailView = itemView;
        } else {
            itemView = inflater.inflate(getFrameLayoutId(), parent, false);
            ViewGroup container = itemView.findViewById(getContentContainerId());
            detailView = inflater.inflate(mDetailLayoutId, container, false);
            container.addView(detailView);
        }
        mViewHolder = newViewHolder(itemView, detailView);
        return itemView;
    }

    /** Binds msg, at position in the chat. */
    public void setData(Msg msg, int position) {
        mMsg = msg;
        mPosition = position;
        mMsgType = msg.getMsgType();
        mIsMe = TextUtils.equals(ConvUiHelper.getMyUserId(), msg.getMsgFrom());
        bindView();
    }

    public Msg getMsg() {
        return mMsg;
    }

    public abstract void bindView();
}
