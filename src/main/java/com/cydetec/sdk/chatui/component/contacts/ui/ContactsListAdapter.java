/*
 * Adapts a list of IContactListItem groups to an ExpandableListView. Each group supplies its child
 * count, its children and its own header view, and each child builds its own row view. Callers
 * change the content through the updateList variants and removetData. Ids are plain positions and
 * are not stable.
 */
package com.cydetec.sdk.chatui.component.contacts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.IContactListItem;

import java.util.ArrayList;
import java.util.List;

/** The contacts list: its groups (recent contacts, labels ...) and their rows, each drawn by its item. */
public class ContactsListAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater mInflater;
    private final List<IContactListItem> mGroups = new ArrayList<>();

    public ContactsListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /** Puts list at index (the groups there move down). */
    public void updateList(int index, List<IContactListItem> list) {
        // The index is clamped to 0..size; with 4 groups, -3 inserts at 0 and 10 appends at 4.
        mGroups.addAll(Math.min(Math.max(index, 0), mGroups.size()), list);
        notifyDataSetChanged();
    }

    /** Adds list at the end; clear: instead of what is shown. */
    public void updateList(List<IContactListItem> list, boolean clear, boolean notifyLater) {
        if (clear) {
            mGroups.clear();
        }
        mGroups.addAll(list);
        // With notifyLater set, the caller must call notifyDataSetChanged itself before the list
        // shows the change.
        if (!notifyLater) {
            notifyDataSetChanged();
        }
    }

    public void removetData(List<IContactListItem> list) {
        // Removal goes by equals, and every occurrence of each given item is dropped.
        mGroups.removeAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroups.get(groupPosition).getChildrenCount();
    }

    @Override
    public IContactListItem getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public IContactListChildItem getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getChild(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, matching hasStableIds false, so they change whenever groups move.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is not passed on; each item receives null and builds its view itself.
        return mGroups.get(groupPosition).getView(mInflater, groupPosition, isExpanded, null, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The trailing nulls are the item's convertView and last argument; the row is made by the
        // child item, not recycled here.
        return getChild(groupPosition, childPosition).getView(mInflater, groupPosition, childPosition, isLastChild, null, parent, null);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list's child-click listener gets every tap.
        return true;
    }
}
