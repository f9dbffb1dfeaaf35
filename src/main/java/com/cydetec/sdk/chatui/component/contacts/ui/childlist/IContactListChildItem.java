package com.cydetec.sdk.chatui.component.contacts.ui.childlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/** A row under a group of the contacts list (a contact, "more", an error, an empty note). */
public interface IContactListChildItem {
    int getItemType();

    /** The row's view; items that show the time span with a contact override this one. */
    default View getView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild,
                         View convertView, ViewGroup parent, IConversationInfoCallback callback) {
        return getView(inflater, groupPosition, childPosition, isLastChild, convertView, parent);
    }

    default View getView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild,
                         View convertView, ViewGroup parent) {
        return getView(inflater, groupPosition, childPosition, isLastChild, convertView, parent, null);
    }

    /** A tap on the row; true when handled. */
    default boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
