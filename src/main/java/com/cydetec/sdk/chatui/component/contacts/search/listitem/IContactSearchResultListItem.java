/*
 * Declares a search-result row: it reports its view type and binds a holder at its list position
 * using the active SearchContext.
 */
package com.cydetec.sdk.chatui.component.contacts.search.listitem;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.component.contacts.search.SearchContext;

/** A row of contact search results. */
public interface IContactSearchResultListItem {
    int getItemViewType();

    void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int positionInList, SearchContext context);
}
