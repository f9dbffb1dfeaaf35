/*
 * Shows one group conversation as a child row in an expandable contacts list, with its avatar and
 * name. Tapping the row or its send-message button calls goToGroupChat on the callback. The shared
 * row layout's org name and call button are hidden. Rows are recycled through convertView, with a
 * ViewHolder kept in the view tag.
 */
package com.cydetec.sdk.chatui.contacts.ui.childlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsOperationCallback;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.im.bean.ConvBean;

public class GroupChildItem implements IContactListChildItem, View.OnClickListener {

    private final ConvBean mConvBean;
    private ContactsOperationCallback mCallback;

    public GroupChildItem(ConvBean convBean, ContactsOperationCallback callback) {
        mConvBean = convBean;
        mCallback = callback;
    }

    @Override
    public View getView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild,
                        View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Passed to the avatar loader as its last argument, telling it whether the row view was
        // recycled.
        final boolean useCached;
        View result = convertView;
        if (result == null) {
            result = inflater.inflate(R.layout.chatui_contacts_list_tag_child_item, parent, false);
            holder = new ViewHolder(result);
            result.setTag(holder);
            useCached = false;
        } else {
            // Assumes a recycled view was inflated here, so its tag holds this ViewHolder.
            holder = (ViewHolder) result.getTag();
            useCached = true;
        }
        ConvUiHelper.loadAvatar(result.getContext(), mConvBean.avatarUrl, holder.avatarImageView,
                R.dimen.chatui_contacts_list_avatar_size,
                R.dimen.chatui_contacts_list_avatar_size,
                useCached);
        holder.userNameTextView.setText(mConvBean.name);
        // The listener is set again on every bind, so a recycled row's button acts for the item
        // now shown.
        holder.goToChatButton.setOnClickListener(this);
        return result;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
            childPosition, long id) {
        mCallback.goToGroupChat(mConvBean);
        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    public String toString() {
        return "GroupChildItem{" +
                "mConvBean=" + mConvBean +
                '}';
    }

    @Override
    public void onClick(View v) {
        // When the analytics bridge returns 1, the click stops here and no chat is opened.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
        // Only the send-message button leads to the group chat; clicks from any other view are
        // ignored.
        if (v.getId() == R.id.chatui_ib_contacts_send_msg) {
            mCallback.goToGroupChat(mConvBean);
        }
    }

    private static class ViewHolder {

        final ImageView avatarImageView;
        final TextView userNameTextView;
        final ImageButton goToChatButton;

        private ViewHolder(View view) {
            avatarImageView = (ImageView) ViewHelper.findView(view, R.id.chatui_iv_contacts_avatar);
            userNameTextView = (TextView) ViewHelper.findView(view, R.id.chatui_tv_contacts_user_name);
            goToChatButton = (ImageButton) ViewHelper.findView(view, R.id.chatui_ib_contacts_send_msg);
            //隐藏不需要的UI
            ViewHelper.findView(view, R.id.chatui_tv_contacts_org_name).setVisibility(View.GONE);
            ViewHelper.findView(view, R.id.chatui_ib_contacts_call_phone).setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemType() {
        return 2;
    }
}
