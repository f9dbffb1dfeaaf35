/*
 * Shows one group conversation from a ConvBean as a row with avatar and name. It reuses the
 * contact child row layout, whose send-message, org-name and call-phone widgets it hides. A click
 * goes first to AnalyticsEventsBridge. If that does not consume it, a statistics hook gets the
 * conversation id and the ContactsOperationCallback opens the group chat. The row has no children.
 */
package com.cydetec.sdk.chatui.component.contacts.ui.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsOperationCallback;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.im.bean.ConvBean;

import java.util.List;

public class GroupListItem implements IContactListItem {
    private final ConvBean mConvBean;
    /**
     * Receives goToGroupChat on every unconsumed click and must be non-null by then.
     */
    private ContactsOperationCallback mCallback;

    public GroupListItem(ConvBean convBean, ContactsOperationCallback callback) {
        mConvBean = convBean;
        mCallback = callback;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public View getView(LayoutInflater inflater, int groupPosition, boolean isExpanded,
                        View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Tells loadAvatar whether the view is being reused; it is false only right after
        // inflating.
        boolean recycledConvertView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chatui_contacts_list_tag_child_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            recycledConvertView = false;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            recycledConvertView = true;
        }
        // The same dimension is passed for width and height, so the avatar is requested square.
        ConvUiHelper.loadAvatar(convertView.getContext(), mConvBean.avatarUrl,
                viewHolder.avatarImageView, R.dimen.chatui_contacts_list_avatar_size,
                R.dimen.chatui_contacts_list_avatar_size, recycledConvertView);
        viewHolder.userNameTextView.setText(mConvBean.name);
        // A new listener is set on each bind, replacing the old one, so a recycled row opens this
        // item's group.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of 1 means the bridge consumed the click, so neither statistics nor
                // navigation run.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // Statistics are reported only for a non-null bean, but goToGroupChat below is
                // still called.
                if (mConvBean != null) {
                    ChatUiSdk.getChatStatisticalAnalysisDependency().onContactGroupPageItemClick(mConvBean.convId);
                }
                mCallback.goToGroupChat(mConvBean);
            }
        });
        // Hidden on every bind, since the shared layout shows this button for contact rows.
        viewHolder.goToChatButton.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public IContactListChildItem getChild(int childPosition) {
        // 该类型不支持子项
        throw new AssertionError("this item do not have child");
    }

    @Override
    public List<IContactListChildItem> getChildren() {
        throw new AssertionError("this item do not have child");
    }

    @Override
    public int getChildrenCount() {
        // 该类型无子项，返回0
        return 0;
    }

    @Override
    public String getGroupItemName() {
        return null;
    }

    @Override
    public String toString() {
        return "GroupListItem{" +
                "mConvBean=" + mConvBean +
                '}';
    }

    public static class ViewHolder {
        final View rootView;
        final ImageView avatarImageView;
        final TextView userNameTextView;
        final ImageButton goToChatButton;

        /**
         * Runs only when a view is inflated, so the two widgets hidden here stay hidden on
         * recycled views without being hidden again on each bind.
         */
        private ViewHolder(View rootView) {
            this.rootView = rootView;
            avatarImageView = (ImageView) ViewHelper.findView(rootView, R.id.chatui_iv_contacts_avatar);
            userNameTextView = (TextView) ViewHelper.findView(rootView, R.id.chatui_tv_contacts_user_name);
            goToChatButton = (ImageButton) ViewHelper.findView(rootView, R.id.chatui_ib_contacts_send_msg);
            // 隐藏部分不使用的控件
            ViewHelper.findView(rootView, R.id.chatui_tv_contacts_org_name).setVisibility(View.GONE);
            ViewHelper.findView(rootView, R.id.chatui_ib_contacts_call_phone).setVisibility(View.GONE);
        }
    }
}
