package com.cydetec.sdk.chatui.component.contacts.org.listitem;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the organisation list. */
public interface IOrgListItem {
    int getItemViewType();

    void onBindViewHolder(RecyclerView.ViewHolder holder, Object eventPayload);
}
