package com.cydetec.sdk.chatui.conv.convlist.listitem;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.component.contacts.search.SearchContext;
import com.cydetec.sdk.im.bean.ConvBean;

/**
 * A row of the conversation list: a conversation, or the search bar, or the loading row
 * (getItemViewType 1, 3, 2); conversations sort by getLatestMsgTime.
 */
public interface IConvListItem {
    int getItemViewType();

    long getLatestMsgTime();

    void onBindViewHolder(Context applicationContext, Context hostContext, RecyclerView.ViewHolder holder, int position,
                          SearchContext searchContext);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    boolean hasUnReadMsg();

    ConvBean getConvBean();
}
