package com.cydetec.sdk.chatui.component.contacts.ui.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;

import java.util.List;

/** A group of the contacts list (a label, recent contacts ...) with its rows. */
public interface IContactListItem {
    int getItemType();

    String getGroupItemName();

    int getChildrenCount();

    IContactListChildItem getChild(int childPosition);

    List<IContactListChildItem> getChildren();

    View getView(LayoutInflater inflater, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);
}
