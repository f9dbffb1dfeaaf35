/*
 * Represents a subscription account's conversation as a conversation list row, built from a ready
 * bean or from a conversation and its account info. The latest message time is worked out once at
 * construction and cached for sorting. Binding runs the base item and then the shared
 * ConvBeanHandler setup; taps go to the official-account click callback and long presses to the
 * subscription long-press callback, both only after the base item's activity context check passes,
 * and recycling clears the listeners.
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

public class ConvListSubscriptionAccountListItem extends ConvListConvBaseItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ConvListAccountBean mConvListSubscriptionAccountBean;
    private final IChatConvListDependency mChatConvListDependency;
    private final long mLatestMsgTime;

    public ConvListSubscriptionAccountListItem(ConvListAccountBean convListSubscriptionAccountBean, IChatConvListDependency chatConvListDependency) {
        this.mConvListSubscriptionAccountBean = convListSubscriptionAccountBean;
        // Computed once into a final field, so a newer message needs a new item before the row's
        // sort time changes.
        this.mLatestMsgTime = ConvUiHelper.getLatestMsgTime(mConvListSubscriptionAccountBean.mConvBean);
        this.mChatConvListDependency = chatConvListDependency;
    }

    public ConvListSubscriptionAccountListItem(ConvBean convBean, AccountInfo accountInfo, IChatConvListDependency chatConvListDependency) {
        this.mConvListSubscriptionAccountBean = new ConvListAccountBean(convBean, accountInfo);
        this.mLatestMsgTime = ConvUiHelper.getLatestMsgTime(convBean);
        this.mChatConvListDependency = chatConvListDependency;
    }

    @Override
    public ConvBean getConvBean() {
        return mConvListSubscriptionAccountBean.mConvBean;
    }

    @Override
    public long getLatestMsgTime() {
        return mLatestMsgTime;
    }

    @Override
    public void onBindViewHolder(Context applicationContext, Context hostContext, RecyclerView.ViewHolder holder, int position, SearchContext searchContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext, hostContext, holder, new Integer(position), searchContext},
                this, changeQuickRedirect, false, 26732,
                new Class[]{Context.class, Context.class, RecyclerView.ViewHolder.class, int.class, SearchContext.class},
                void.class).isSupported) {
            return;
        }
        // The base bind runs first, and the handler then sets up the conversation views on the
        // same holder.
        super.onBindViewHolder(applicationContext, hostContext, holder, position, searchContext);
        // The cast requires a ConvItemViewHolder; any other holder type fails here.
        ConversationListAdapterHelper.ConvBeanHandler.setupView(hostContext, searchContext, (ConvItemViewHolder) holder, mConvListSubscriptionAccountBean.mConvBean);
    }

    @Override
    public boolean isStickTop() {
        // Only a status of exactly 1 counts as pinned; 0 or any other value does not.
        return mConvListSubscriptionAccountBean.mConvBean.stickyTopStatus == 1;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 26733,
                new Class[]{RecyclerView.ViewHolder.class}, void.class).isSupported) {
            return;
        }
        // Clearing both listeners keeps a reused view from routing taps or long presses to this
        // item after recycling.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnLongClickListener(null);
    }

    @Override
    public boolean hasUnReadMsg() {
        // A disturb status of 1 hides unread state: disturbStatus 1 with 3 unread returns false,
        // disturbStatus 0 with 3 unread returns true.
        if (mConvListSubscriptionAccountBean.mConvBean.disturbStatus == 1) {
            return false;
        } else {
            return mConvListSubscriptionAccountBean.mConvBean.unReadCount > 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26734, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // A result of 1 from the analytics bridge ends the tap before any dependency call.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        // When the base item's context check fails, the tap is dropped silently.
        if (!checkActivityContext()) {
            return;
        }
        // Subscription accounts use the same official-account click callback as notify accounts,
        // passing their own bean.
        mChatConvListDependency.onOfficialAccountItemClicked(mActivityContext.get(), mConvListSubscriptionAccountBean, v);
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26735,
                new Class[]{View.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A failed context check returns false, so Android treats the long press as not consumed.
        if (!checkActivityContext()) {
            return false;
        }
        // Long presses use the subscription-specific callback, whose boolean tells Android whether
        // the press was consumed.
        return mChatConvListDependency.onSubscriptionAccountItemLongClick(mActivityContext.get(), mConvListSubscriptionAccountBean, v);
    }
}
