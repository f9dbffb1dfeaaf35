/*
 * Lets a single contact row, normally a ContactUserChildItem child, stand as a top-level list
 * item. Rendering goes to the child item's getView for fresh views and to renderHolderView for
 * recycled ones. A click first goes to AnalyticsEventsBridge and is then forwarded to the child
 * item's onChildClick. The item has no children of its own.
 */
package com.cydetec.sdk.chatui.component.contacts.ui.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.ContactUserChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IConversationInfoCallback;

import java.util.List;

public class ContactUserChildBridgeItem implements View.OnClickListener, IContactListItem {
    private ContactUserChildItem childItem;
    private IConversationInfoCallback mCallback;

    public ContactUserChildBridgeItem(ContactUserChildItem childItem, IConversationInfoCallback callback) {
        this.childItem = childItem;
        this.mCallback = callback;
    }

    @Override
    public View getView(LayoutInflater inflater, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Renders as child position 0 and not the last child. The view returned here carries
            // the tag that renderHolderView later expects.
            convertView = childItem.getView(inflater, groupPosition, 0, false, convertView, parent, mCallback);
        } else {
            // Assumes the recycled view came from the child item's getView, so its tag is that
            // item's holder.
            childItem.renderHolderView(convertView.getTag(), convertView, mCallback, true);
        }
        // Set on each bind so a fresh or recycled view routes clicks to this item.
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public IContactListChildItem getChild(int childPosition) {
        throw new AssertionError("this item do not have child");
    }

    @Override
    public List<IContactListChildItem> getChildren() {
        throw new AssertionError("this item do not have child");
    }

    @Override
    public int getChildrenCount() {
        return 0;
    }

    @Override
    public String getGroupItemName() {
        return null;
    }

    @Override
    public String toString() {
        // Returns a fixed string with no field values.
        return "GroupListItem{" +
                "mConvBean=" +
                '}';
    }

    @Override
    public void onClick(View v) {
        // A result of 1 from the bridge ends handling, and the child item is not notified.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        // Forwards with a null list and view and zero positions and id, since this row has no real
        // child position.
        childItem.onChildClick(null, null, 0, 0, 0L);
    }
}
