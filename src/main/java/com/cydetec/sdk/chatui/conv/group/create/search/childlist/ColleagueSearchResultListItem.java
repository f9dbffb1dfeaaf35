/*
 * Binds one colleague search result in the create-group contact search list. A static factory
 * inflates the row and builds a ViewHolder that caches its child views, and onBindViewHolder fills
 * those views from the stored ShortUserInfo, highlighting the SearchContext keyword in the name
 * and organization. Selection goes through a checkbox that ContactsUiHelper wires to the shared
 * CreateGroupContactsListCallback. A tap anywhere on the row is forwarded to that checkbox, so
 * selection is handled in one place.
 */
package com.cydetec.sdk.chatui.conv.group.create.search.childlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.search.SearchContext;
import com.cydetec.sdk.chatui.component.contacts.search.listitem.IContactSearchResultListItem;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsUiHelper;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.group.create.CreateGroupContactsListCallback;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 展示一个联系人搜索结果列表的 item.
 */
public class ColleagueSearchResultListItem implements IContactSearchResultListItem {
    /**
     * Patch redirect checked at the start of each method; when PatchProxy reports the call as
     * supported, its result is used and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static so the list can build a holder before any item instance exists; inflating with
     * attachToRoot false leaves attaching the row to RecyclerView.
     */
    public static RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent},null,changeQuickRedirect,true,26851,new Class[]{ViewGroup.class},RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatui_group_create_contacts_list_user_child_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The user shown by this row and the callback that receives selection changes; both are fixed
     * at construction.
     */
    private final ShortUserInfo mUserInfo;
    private final CreateGroupContactsListCallback mCallback;

    public ColleagueSearchResultListItem(ShortUserInfo userInfo, CreateGroupContactsListCallback callback) {
        mUserInfo = userInfo;
        mCallback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int positionInList, SearchContext context) {
        if (PatchProxy.proxy(new Object[]{viewHolder, positionInList, context},this,changeQuickRedirect,false,26852,new Class[]{RecyclerView.ViewHolder.class, int.class, SearchContext.class},void.class).isSupported) {
            return;
        }

        // The cast holds only if the holder came from this class's onCreateViewHolder; a holder
        // from another item type would throw ClassCastException.
        final ViewHolder holder = (ViewHolder) viewHolder;
        final String keyword = context.getSearchKeyword();
        ContactsUiHelper.setupSearchResultUserName(mUserInfo, holder.userNameTextView, keyword);
        ContactsUiHelper.setupSearchResultOrgName(mUserInfo, holder.orgNameTextView, keyword);
        // The checkbox reflects and updates selection through mCallback; the argument 2 is passed
        // through unchanged.
        ContactsUiHelper.setupSelectionCheckbox(mUserInfo, holder.selectedCheckBox, mCallback, 2);

        // A new listener is set on every bind, replacing the one left by the holder's previous
        // item, so a click always targets the checkbox of the row currently bound.
        holder.rootLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,26853,new Class[]{View.class},void.class).isSupported){
                    return;
                }

                // When the analytics bridge returns 1, the click ends here without toggling
                // selection.
                if (AnalyticsEventsBridge.onViewClick(view, this) == 1) {
                    return;
                }
                // 回调 checkbox 的 click 方法, 这样只调用一次
                holder.selectedCheckBox.performClick();
            }
        });

        // The avatar is loaded at the list avatar size for both width and height, with the last
        // flag false.
        ConvUiHelper.loadAvatar(viewHolder.itemView.getContext(),
                mUserInfo.avatar, holder.avatarImageView,
                R.dimen.chatui_contacts_list_avatar_size,
                R.dimen.chatui_contacts_list_avatar_size, false);
    }

    /**
     * Returns 0, while MyFollowingSearchResultListItem returns 1, so the two result kinds report
     * distinct view types.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    /**
     * Caches the row's child views, which are looked up once per inflated row instead of on every
     * bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox selectedCheckBox;
        final ImageView avatarImageView;
        final TextView userNameTextView;
        final TextView orgNameTextView;
        final View rootLayout;

        ViewHolder(View itemView) {
            super(itemView);
            selectedCheckBox = ViewHelper.findView(itemView, R.id.chatui_group_create_cb_select);
            avatarImageView = ViewHelper.findView(itemView, R.id.chatui_iv_contacts_avatar);
            userNameTextView = ViewHelper.findView(itemView, R.id.chatui_tv_contacts_user_name);
            orgNameTextView = ViewHelper.findView(itemView, R.id.chatui_tv_contacts_org_name);
            rootLayout = ViewHelper.findView(itemView,R.id.chatui_ll_contacts_root);
        }
    }
}
