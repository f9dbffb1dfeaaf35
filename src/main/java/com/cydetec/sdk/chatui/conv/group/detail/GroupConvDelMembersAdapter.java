/*
 * Supplies rows for an adapter view used to pick group members to remove. getView renders each
 * GroupConvDelMembersItem in one of two layouts. When isFileterShowing is set, the row shows a
 * checkbox, avatar, group nickname and organization; otherwise it is an empty placeholder. The
 * view tag records which holder a row carries, and a recycled view is reused only when its tag
 * matches the layout needed, so the two layouts never share a view.
 */
package com.cydetec.sdk.chatui.conv.group.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsUiHelper;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.group.detail.listitem.GroupConvDelMembersItem;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.chatui.view.BaseListAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GroupConvDelMembersAdapter extends BaseListAdapter<GroupConvDelMembersItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GroupConvDelMembersAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), contentView, parent}, this, changeQuickRedirect, false, 26857, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        // Reports each getView call to the analytics bridge before the row is built.
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        final GroupConvDelMembersItem item = getItem(position);
        if(item.isFileterShowing){
            final ItemHolder itemHolder;
            // Stays true only when an existing member row is reused; it is passed to loadAvatar so
            // the loader can tell a recycled ImageView from a freshly inflated one.
            boolean useRecycle = true;
            // A null view or a view tagged EmptyHolder cannot be bound as a member row, so a new
            // one is inflated and tagged. For example, a placeholder recycled into a member
            // position is replaced rather than reused.
            if(contentView == null || contentView.getTag() instanceof EmptyHolder){
                contentView = mInflater.inflate(R.layout.chatui_item_group_conv_select_members, parent, false);
                itemHolder = new ItemHolder(contentView);
                contentView.setTag(itemHolder);
                useRecycle = false;
            }else{
                itemHolder = (ItemHolder)contentView.getTag();
            }

            // The checkbox state is set from item.isSelected on every bind, overwriting whatever
            // the recycled view showed.
            itemHolder.delSelected.setChecked(item.isSelected);
            ConvUiHelper.loadAvatar(mContext, item.userInfo.avatar, itemHolder.userAvatar,
                    R.dimen.chatui_contacts_list_avatar_size,
                    R.dimen.chatui_contacts_list_avatar_size, useRecycle);
            // The displayed name is derived from item.mGroupConvConfig together with the user
            // info.
            ContactsUiHelper.setupGroupNikeName(item.mGroupConvConfig, item.userInfo, itemHolder.userName);
            ContactsUiHelper.setupOrgName(item.userInfo, itemHolder.orgName);
        }else{
            // A view is reused only if it is already a placeholder; a member row is replaced. The
            // placeholder is inflated with a null parent and has no data bound to it.
            if(contentView == null || contentView.getTag() instanceof ItemHolder){
                contentView = mInflater.inflate(R.layout.chatui_item_group_conv_select_empty, null);
                contentView.setTag(new EmptyHolder(contentView));
            }
        }

        return contentView;

    }

    /**
     * View references for a member row, stored as that row's tag.
     */
    public static class ItemHolder{
        public CheckBox delSelected;
        public ImageView userAvatar;
        public TextView userName;
        public TextView orgName;

        public ItemHolder(View contentView) {
            delSelected = ViewHelper.findView(contentView, R.id.cb_select);
            userAvatar = ViewHelper.findView(contentView, R.id.iv_avatar);
            userName = ViewHelper.findView(contentView, R.id.tv_user_name);
            orgName = ViewHelper.findView(contentView, R.id.tv_org_name);
        }
    }

    /**
     * Marker tag for placeholder rows; it lets getView tell them apart from member rows.
     */
    public static class EmptyHolder{
        public View itemView;

        public EmptyHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
