/*
 * Draws one selectable contact row in the expandable list and routes taps on it. getView binds the
 * name, organisation, avatar and box from mUserInfo. The box's state and behaviour come from
 * ContactsUiHelper.setupSelectionCheckbox and the screen's callback. onChildClick sends a tap
 * anywhere on the row to that box.
 */
package com.cydetec.sdk.chatui.conv.group.create.contacts.childlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsUiHelper;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.group.create.CreateGroupContactsListCallback;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

/** A contact to choose (for a group or a label): avatar, name, organisation and its box. */
public class CreateGroupContactsChildItem implements IContactListChildItem {
    /**
     * Row type reported by getItemType for this kind of child.
     */
    public static final int ITEM_TYPE = 10;

    /**
     * The contact shown; getView reads it each time the row is bound.
     */
    public final ShortUserInfo mUserInfo;
    /** The conversation with the contact it came from (recent contacts), or null. */
    public final ConvBean mConvBean;
    private final CreateGroupContactsListCallback mCallback;

    public CreateGroupContactsChildItem(ShortUserInfo userInfo, ConvBean convBean, CreateGroupContactsListCallback callback) {
        mUserInfo = userInfo;
        mConvBean = convBean;
        mCallback = callback;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }

    @Override
    public View getView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild,
                        View convertView, ViewGroup parent) {
        // A recycled view is reused only if its tag is this class, meaning it was inflated here;
        // any other view, such as an empty-message row's, gets a fresh layout. The tag is set
        // again so the next reuse can tell.
        View view = convertView != null && convertView.getTag() == CreateGroupContactsChildItem.class ? convertView
                : inflater.inflate(R.layout.chatui_group_create_contacts_list_user_child_item, parent, false);
        view.setTag(CreateGroupContactsChildItem.class);
        ContactsUiHelper.setupUserName(mUserInfo, (TextView) view.findViewById(R.id.chatui_tv_contacts_user_name));
        ContactsUiHelper.setupOrgName(mUserInfo, (TextView) view.findViewById(R.id.chatui_tv_contacts_org_name));
        final CheckBox box = view.findViewById(R.id.chatui_group_create_cb_select);
        // The box is set up from mUserInfo and mCallback, through which the screen is asked about
        // reserved and selected users.
        ContactsUiHelper.setupSelectionCheckbox(mUserInfo, box, mCallback, 1);
        ConvUiHelper.loadAvatar(view.getContext(), mUserInfo.avatar, (ImageView) view.findViewById(R.id.chatui_iv_contacts_avatar),
                R.dimen.chatui_contacts_list_avatar_size, R.dimen.chatui_contacts_list_avatar_size, true);
        return view;
    }

    /** A tap on the row ticks or unticks its box. */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only an enabled box is clicked. performClick runs the box's own click handling, so a tap
        // on the row and a tap on the box take the same path. A disabled or absent box returns
        // false, leaving the click unhandled.
        CheckBox box = v.findViewById(R.id.chatui_group_create_cb_select);
        if (box != null && box.isEnabled()) {
            box.performClick();
            return true;
        }
        return false;
    }
}
