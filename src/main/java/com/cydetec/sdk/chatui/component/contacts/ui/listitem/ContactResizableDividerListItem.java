/*
 * Draws a one-view divider row whose height in pixels is fixed per instance and applied on every
 * bind. It has no children: getChildrenCount returns 0, and getChild or getChildren throw
 * AssertionError.
 */
package com.cydetec.sdk.chatui.component.contacts.ui.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;

import java.util.List;

/**
 * 可以设定高度的一条分隔线
 */
public class ContactResizableDividerListItem implements IContactListItem {
    /**
     * Height in pixels, not dp. The caller must convert before constructing.
     */
    private final int mDividerHeightPixel;

    public ContactResizableDividerListItem(int dividerHeightPixel) {
        mDividerHeightPixel = dividerHeightPixel;
    }

    @Override
    public View getView(LayoutInflater inflater, int groupPosition, boolean isExpanded, View convertView,
                        ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chatui_contacts_list_resizable_divider_item, parent, false);
        }
        // Set on each bind, not only after inflating, because a recycled convertView may still
        // carry another divider's height. Inflating with the parent gives the view layout params,
        // so this is non-null for fresh views.
        convertView.getLayoutParams().height = mDividerHeightPixel;
        return convertView;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public IContactListChildItem getChild(int childPosition) {
        // Callers should check getChildrenCount, which is 0, before asking for a child.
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
}
