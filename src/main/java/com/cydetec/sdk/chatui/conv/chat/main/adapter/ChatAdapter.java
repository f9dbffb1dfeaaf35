/*
 * Keeps the open chat's messages in one list and feeds them to a RecyclerView. Each message's view
 * type comes from the handler manager, which also supplies the handler that builds rows of that
 * type. The handler that built a row is kept in the row's view holder, so binding a position hands
 * the message to the handler that owns those views. Replacing the whole list, updating one message
 * in place and appending one each send the matching change notice.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem.MsgHandlerManager;
import com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem.MsgHandlerParam;
import com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem.MsgItemHandler;
import com.cydetec.sdk.chatui.conv.chat.main.context.ChatContext;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.util.MsgUtils;

import java.util.ArrayList;
import java.util.List;

/** The messages of the open chat, oldest first; each row is shown by the handler of its kind. */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MsgViewHolder> {
    /**
     * The rows in order; getMsgs hands out this same list, so changes made through it show only
     * after a notify call.
     */
    private final List<Msg> mMsgs = new ArrayList<>();
    private final MsgHandlerManager mMsgHandlerManager;

    public ChatAdapter(Context context, ChatContext chatContext) {
        // The param gives every handler this chat context and this adapter.
        mMsgHandlerManager = new MsgHandlerManager(new MsgHandlerParam(context, chatContext, this));
    }

    static class MsgViewHolder extends RecyclerView.ViewHolder {
        final MsgItemHandler<?> mHandler;

        MsgViewHolder(View itemView, MsgItemHandler<?> handler) {
            super(itemView);
            mHandler = handler;
        }
    }

    /** Shows msgs instead of what was shown. */
    public void setMsgs(List<Msg> msgs) {
        // The items are copied in, so later changes to the caller's list are not shown; msgs must
        // not be null.
        mMsgs.clear();
        mMsgs.addAll(msgs);
        notifyDataSetChanged();
    }

    /** Shows msg: in place of the same message when shown, else at the end. */
    public void addOrUpdateMsg(Msg msg, String myUcid) {
        // Linear scan in which the first shown message that isSameMessage matches is replaced.
        // E.g. with 3 rows and a match at index 1, only row 1 is redrawn; with no match, msg
        // becomes row 3 and only that insertion is notified.
        for (int i = 0; i < mMsgs.size(); i++) {
            if (MsgUtils.isSameMessage(myUcid, mMsgs.get(i), msg)) {
                mMsgs.set(i, msg);
                notifyItemChanged(i);
                return;
            }
        }
        mMsgs.add(msg);
        notifyItemInserted(mMsgs.size() - 1);
    }

    public List<Msg> getMsgs() {
        return mMsgs;
    }

    public Msg getItem(int position) {
        return mMsgs.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return mMsgHandlerManager.getItemViewType(mMsgs.get(position));
    }

    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type was chosen by getItemViewType, so the handler obtained here is of the kind
        // that suits the message at that position.
        MsgItemHandler<?> handler = mMsgHandlerManager.obtain(viewType);
        return new MsgViewHolder(handler.createItemView(parent), handler);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
        // The handler stores the message and position, then binds the views it built in
        // createItemView.
        holder.mHandler.setData(mMsgs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mMsgs.size();
    }
}
