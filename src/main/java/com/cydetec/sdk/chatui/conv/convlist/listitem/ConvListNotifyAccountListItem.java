/*
 * Represents a notify account's conversation as a conversation list row. The bean, given directly
 * or built from a conversation and account info, is fixed at construction, and its latest message
 * time is computed once then, so later sorting reads a cached value. Binding lets the base item do
 * its work, then hands the view to the shared ConvBeanHandler; taps and long presses are passed
 * with the activity context to the chat dependency, and recycling removes the click listeners.
 */
package com.cydetec.sdk.chatui.conv.convlist.listitem;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.component.contacts.search.SearchContext;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.convlist.ConvListAccountBean;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListAdapterHelper;
import com.cydetec.sdk.chatui.init.dependency.IChatConvListDependency;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.net.response.AccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConvListNotifyAccountListItem extends ConvListConvBaseItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ConvListAccountBean mConvListNotifyAccountBean;
    private final IChatConvListDependency mChatConvListDependency;
    private final long mLatestMsgTime;

    public ConvListNotifyAccountListItem(ConvListAccountBean convListNotifyAccountBean, IChatConvListDependency chatConvListDependency) {
        this.mConvListNotifyAccountBean = convListNotifyAccountBean;
        // The time is computed once here and kept in a final field, so a new item must be built to
        // reflect a newer message.
        this.mLatestMsgTime = ConvUiHelper.getLatestMsgTime(mConvListNotifyAccountBean.mConvBean);
        this.mChatConvListDependency = chatConvListDependency;
    }

    public ConvListNotifyAccountListItem(ConvBean convBean, AccountInfo accountInfo, IChatConvListDependency chatConvListDependency) {
        this.mConvListNotifyAccountBean = new ConvListAccountBean(convBean, accountInfo);
        this.mLatestMsgTime = ConvUiHelper.getLatestMsgTime(convBean);
        this.mChatConvListDependency = chatConvListDependency;
    }

    @Override
    public ConvBean getConvBean() {
        return mConvListNotifyAccountBean.mConvBean;
    }

    @Override
    public long getLatestMsgTime() {
        return mLatestMsgTime;
    }

    @Override
    public void onBindViewHolder(Context applicationContext, Context hostContext, RecyclerView.ViewHolder holder, int position, SearchContext searchContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext, hostContext, holder, new Integer(position), searchContext},
                this, changeQuickRedirect, false, 26720,
                new Class[]{Context.class, Context.class, RecyclerView.ViewHolder.class, int.class, SearchContext.class},
                void.class).isSupported) {
            return;
        }
        // The base bind runs first, and the handler then sets up the conversation views on the
        // same holder.
        super.onBindViewHolder(applicationContext, hostContext, holder, position, searchContext);
        // The cast requires a ConvItemViewHolder; binding this item to any other holder type
        // fails.
        ConversationListAdapterHelper.ConvBeanHandler.setupView(hostContext, searchContext, (ConvItemViewHolder) holder, mConvListNotifyAccountBean.mConvBean);
    }

    @Override
    public boolean isStickTop() {
        // Only a status of exactly 1 counts as pinned; any other value, including 0, does not.
        return mConvListNotifyAccountBean.mConvBean.stickyTopStatus == 1;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 26721,
                new Class[]{RecyclerView.ViewHolder.class}, void.class).isSupported) {
            return;
        }
        // Clearing both listeners keeps a reused view from sending taps or long presses to this
        // item after it is recycled.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnLongClickListener(null);
    }

    @Override
    public boolean hasUnReadMsg() {
        // A disturb status of 1 hides unread state even with unread messages: disturbStatus 1 with
        // 5 unread returns false, while disturbStatus 0 with 5 unread returns true and 0 unread
        // returns false.
        if (mConvListNotifyAccountBean.mConvBean.disturbStatus == 1) {
            return false;
        } else {
            return mConvListNotifyAccountBean.mConvBean.unReadCount > 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26722, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // A result of 1 from the analytics bridge ends the tap here, without reaching the
        // dependency callback.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        // When the base item's context check fails, the tap is dropped and the dependency is not
        // called.
        if (!checkActivityContext()) {
            return;
        }
        // Notify accounts share the official-account click callback, while their long press below
        // goes to a notify-specific callback.
        mChatConvListDependency.onOfficialAccountItemClicked(mActivityContext.get(), mConvListNotifyAccountBean, v);
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26723,
                new Class[]{View.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning false when the context check fails tells Android the long press was not
        // consumed.
        if (!checkActivityContext()) {
            return false;
        }
        return mChatConvListDependency.onNotityAccountItemLongClick(mActivityContext.get(), mConvListNotifyAccountBean, v);
    }
}
