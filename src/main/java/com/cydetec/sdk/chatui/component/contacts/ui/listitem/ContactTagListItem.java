/*
 * Renders the header row of a tag group: the tag name, a member count in parentheses, and a down
 * or right arrow that follows the expanded state. The child list is the caller's
 * CopyOnWriteArrayList, held by reference, so changes the caller makes show up on the next bind.
 * The count shown is not simply the child count. buildGroupNumber recomputes it on every getView
 * from the children and, if group info was given, from its member list.
 */
package com.cydetec.sdk.chatui.component.contacts.ui.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.bean.ContactGroupInfo;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.EmptyViewChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.util.ViewHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactTagListItem implements IContactListItem {
    private final CharSequence mTagName;
    private final CopyOnWriteArrayList<IContactListChildItem> mChildItemList;
    private final int mTagId;
    /**
     * Taken from the group info's group_member_list by reference. It stays null when there is no
     * group info.
     */
    private List<String> mSubContactsUserIds;
    private int mTagGroupNum;
    private ContactGroupInfo mGroupInfo;

    /**
     * Delegates to the three-argument constructor first, so the final fields are set before the
     * group info is read.
     */
    public ContactTagListItem(int tagId, CharSequence tagName,
                              CopyOnWriteArrayList<IContactListChildItem> childItemList,
                              ContactGroupInfo groupInfo) {
        this(tagId, tagName, childItemList);
        mGroupInfo = groupInfo;
        if (mGroupInfo != null) {
            mSubContactsUserIds = mGroupInfo.group_member_list;
        }
    }

    public ContactTagListItem(int tagId, CharSequence tagName,
                              CopyOnWriteArrayList<IContactListChildItem> childItemList) {
        mTagId = tagId;
        mTagName = tagName;
        mChildItemList = childItemList;
    }

    /**
     * Example: 3 children and 5 member ids shows 5. A single EmptyViewChildItem shows 0 even with
     * 5 member ids, because the member list is only consulted in the else branch. A null child
     * list counts as 0.
     */
    private void buildGroupNumber() {
        mTagGroupNum = mChildItemList == null ? 0 : mChildItemList.size();
        if (mTagGroupNum == 1 && mChildItemList.get(0) instanceof EmptyViewChildItem) { // 当前空列表插入了默认的空view
            mTagGroupNum = 0;
        } else {
            if (mSubContactsUserIds != null && mSubContactsUserIds.size() > mTagGroupNum) {
                mTagGroupNum = mSubContactsUserIds.size();
            }
        }
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public View getView(LayoutInflater inflater, int groupPosition, boolean isExpanded,
                        View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Runs before binding, so the count reflects the list contents at this moment rather than
        // at construction.
        buildGroupNumber();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chatui_contacts_list_tag_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tagNameTextView.setText(mTagName);
        viewHolder.tagGroupNumberTextView.setVisibility(View.VISIBLE);
        // A count of 7 is shown as "(7)". The view is made visible each time because a recycled
        // view may have been hidden elsewhere.
        viewHolder.tagGroupNumberTextView.setText("(" + mTagGroupNum + ")");

        int expandIndicatorRes = isExpanded ? R.drawable.chatui_contacts_list_arrow_down
                : R.drawable.chatui_contacts_list_arrow_right;
        viewHolder.expandIndicatorImageView.setImageResource(expandIndicatorRes);

        return convertView;
    }

    public String getTagName() {
        // String.valueOf yields "null" for a null tag name. getGroupItemName below calls toString
        // and would throw instead.
        return String.valueOf(mTagName);
    }

    @Override
    public int getChildrenCount() {
        // This is the raw size, so a lone EmptyViewChildItem placeholder counts as 1 here even
        // though the header shows 0.
        return mChildItemList.size();
    }

    @Override
    public IContactListChildItem getChild(int childPosition) {
        return mChildItemList.get(childPosition);
    }

    @Override
    public List<IContactListChildItem> getChildren() {
        return mChildItemList;
    }

    @Override
    public String getGroupItemName() {
        return mTagName.toString();
    }

    public ContactGroupInfo getContactGroupInfo() {
        return mGroupInfo;
    }

    @Override
    public String toString() {
        // Leaves out the group info and member ids.
        return "ContactTagListItem{" +
                "mTagId=" + mTagId +
                ", mTagName=" + mTagName +
                ", mChildItemList=" + mChildItemList +
                '}';
    }

    /**
     * Caches the three view lookups. It is stored as the row view's tag and read back when the
     * view is recycled.
     */
    public static class ViewHolder {
        final TextView tagNameTextView;
        final ImageView expandIndicatorImageView;
        final TextView tagGroupNumberTextView;

        ViewHolder(View rootView) {
            tagNameTextView = (TextView) ViewHelper.findView(rootView, R.id.chatui_tv_contacts_tag_name);
            expandIndicatorImageView = (ImageView) ViewHelper.findView(rootView, R.id.chatui_iv_contacts_group_indicator);
            tagGroupNumberTextView = (TextView) ViewHelper.findView(rootView, R.id.chatui_tv_contacts_group_num);
        }
    }
}
