/*
 * Wraps one ConvBean as a list row. It reports the row's sort time, sticky state and unread state
 * from the bean. It binds the row through ConvBeanHandler after the base class has set the click
 * handlers, and a tap opens the chat for the bean's conversation id and type.
 */
package com.cydetec.sdk.chatui.conv.convlist.listitem;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.component.contacts.search.SearchContext;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListAdapterHelper;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;

/** A one-to-one or group conversation in the list; a tap opens its chat. */
public class ConvListCommonConvListItem extends ConvListConvBaseItem {
    private final ConvBean mConvBean;
    private final long mLatestMsgTime;

    public ConvListCommonConvListItem(ConvBean convBean) {
        mConvBean = convBean;
        // Computed once here, so sorting uses the time the item was built with; a later change to
        // the time needs a new item.
        mLatestMsgTime = ConvUiHelper.getLatestMsgTime(convBean);
    }

    @Override
    public long getLatestMsgTime() {
        return mLatestMsgTime;
    }

    @Override
    public void onBindViewHolder(Context applicationContext, Context hostContext, RecyclerView.ViewHolder holder,
                                 int position, SearchContext searchContext) {
        // The base call must come first, because it stores the host context that onClick relies on
        // and sets this item as the click and long-click listener.
        super.onBindViewHolder(applicationContext, hostContext, holder, position, searchContext);
        ConversationListAdapterHelper.ConvBeanHandler.setupView(hostContext, searchContext, (ConvItemViewHolder) holder, mConvBean);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cleared so that a reused row does not keep calling this item.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnLongClickListener(null);
    }

    @Override
    public boolean hasUnReadMsg() {
        // Follows the same rule as the unread badge shown in the row.
        return mConvBean.disturbStatus != 1 && mConvBean.unReadCount > 0;
    }

    @Override
    public ConvBean getConvBean() {
        return mConvBean;
    }

    @Override
    public boolean isStickTop() {
        return mConvBean.stickyTopStatus == 1;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the host screen is gone or finishing.
        if (!checkActivityContext()) {
            return;
        }
        ChatUiSdk.getChatJumpActivityDependency().jumpToChatActivity(mActivityContext.get(),
                ChatFragment.buildIntentExtras(null).convInfo(mConvBean.convId, mConvBean.convType, null).get());
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
