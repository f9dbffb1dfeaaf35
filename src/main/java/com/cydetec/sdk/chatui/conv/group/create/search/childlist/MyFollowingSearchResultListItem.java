/*
 * Binds one result from the user's followed contacts in the create-group search list, using a
 * two-line row. onCreateViewHolder inflates the layout, and a ViewHolder caches its views.
 * onBindViewHolder loads the avatar, highlights the search keyword in the name, and shows the
 * precomputed match description on the second line. It also wires the selection checkbox to the
 * shared CreateGroupContactsListCallback. Unlike the colleague row, this class sets no row-level
 * click listener.
 */
package com.cydetec.sdk.chatui.conv.group.create.search.childlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
 * 展示一个我收藏到搜索结果列表的 item.
 */
public class MyFollowingSearchResultListItem implements IContactSearchResultListItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Inflates the two-line layout without attaching it, leaving attachment to RecyclerView.
     */
    public static RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent},null,changeQuickRedirect,true,26854,new Class[]{ViewGroup.class},RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatui_group_create_contacts_search_result_list_two_line_item, parent, false);
        return new ViewHolder(view);
    }

    private final ShortUserInfo mUserInfo;
    /**
     * Second-line text explaining why this user matched; typed as CharSequence so styled text can
     * be passed in and shown as given.
     */
    private final CharSequence mMatchDescription;
    private final CreateGroupContactsListCallback mCallback;

    public MyFollowingSearchResultListItem(
            ShortUserInfo userInfo,
            CharSequence description, CreateGroupContactsListCallback callback) {
        mUserInfo = userInfo;
        mMatchDescription = description;
        mCallback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int positionInList, SearchContext context) {
        if (PatchProxy.proxy(new Object[]{viewHolder, positionInList, context},this,changeQuickRedirect,false,26855,new Class[]{RecyclerView.ViewHolder.class, int.class, SearchContext.class},void.class).isSupported) {
            return;
        }

        // The cast is valid only for holders created by this class's onCreateViewHolder.
        final ViewHolder holder = (ViewHolder) viewHolder;
        ConvUiHelper.loadAvatar(viewHolder.itemView.getContext(),
                mUserInfo.avatar, holder.mAvatarImageView,
                R.dimen.chatui_contacts_list_avatar_size,
                R.dimen.chatui_contacts_list_avatar_size, false);

        // The keyword drives highlighting of the name only; the description is set verbatim, so
        // any highlighting in it must already be present in mMatchDescription.
        final String keyword = context.getSearchKeyword();
        ContactsUiHelper.setupSearchResultUserName(mUserInfo, holder.mNameTextView, keyword);
        setupDescription(holder.mMatchContentTextView);
        ContactsUiHelper.setupSelectionCheckbox(mUserInfo, holder.mSelectCheckBox, mCallback, 2);
    }

    /**
     * Shows the description exactly as supplied; a null description leaves the TextView empty,
     * because TextView.setText treats null as empty text.
     */
    private void setupDescription(TextView descriptionTextView) {
        if(PatchProxy.proxy(new Object[]{descriptionTextView},this,changeQuickRedirect,false,26856,new Class[]{TextView.class},void.class).isSupported){
            return;
        }

        descriptionTextView.setText(mMatchDescription);
    }

    /**
     * Returns 1, distinct from the colleague row's 0, so the two item kinds report different view
     * types.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    /**
     * Holds the four views found once per inflated row; it keeps no root view because this row
     * binds no click handler of its own.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox mSelectCheckBox;
        final ImageView mAvatarImageView;
        final TextView mNameTextView;
        final TextView mMatchContentTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSelectCheckBox = ViewHelper.findView(itemView, R.id.chatui_group_create_cb_select);
            mAvatarImageView = ViewHelper.findView(itemView, R.id.chatui_iv_contacts_avatar);
            mNameTextView = ViewHelper.findView(itemView, R.id.chatui_tv_contacts_user_name);
            mMatchContentTextView = ViewHelper.findView(itemView, R.id.chatui_tv_contacts_content_description);
        }
    }
}
