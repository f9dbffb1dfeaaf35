/*
 * Renders one organization member as a list row and routes its taps to a
 * ContactsOperationCallback. The static factory builds a holder that looks up the avatar, name,
 * organization and two action buttons once. onBindViewHolder fills them from the stored
 * ShortUserInfo and sets the listeners again on each bind, so a recycled holder acts for the item
 * last bound to it. A tap on the row opens the user's details, the phone button places a call and
 * the chat button opens a conversation, each passing the same user info.
 */
package com.cydetec.sdk.chatui.component.contacts.org.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsOperationCallback;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsUiHelper;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.util.ContactsUtil;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrgUserListItem implements View.OnClickListener, IOrgListItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent}, null, changeQuickRedirect, true, 22976, new Class[]{ViewGroup.class}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.chatui_item_org_user, parent ,false);
        return new OrgUserItemViewHolder(view);
    }

    /**
     * The member this row shows; binding and every click pass it on, so one item stays tied to one
     * user.
     */
    private final ShortUserInfo mUserInfo;
    private final ContactsOperationCallback mCallback;

    public OrgUserListItem(ShortUserInfo userInfo, ContactsOperationCallback callback) {
        mUserInfo = userInfo;
        mCallback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object eventPayload) {
        if (PatchProxy.proxy(new Object[]{holder, eventPayload}, this, changeQuickRedirect, false, 22977, new Class[]{RecyclerView.ViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast needs a holder made by this class's factory; any other holder type would throw
        // ClassCastException.
        OrgUserItemViewHolder userItemViewHolder = (OrgUserItemViewHolder) holder;

        ContactsUiHelper.setupUserName(mUserInfo, userItemViewHolder.userNameTextView);
        ContactsUiHelper.setupOrgName(mUserInfo, userItemViewHolder.orgNameTextView);

        // The item itself listens to both buttons, and onClick tells them apart by view id.
        userItemViewHolder.callPhoneButton.setOnClickListener(this);
        // GONE rather than INVISIBLE removes the call button from the layout when the user has no
        // phone number, so a reused row that showed one loses it.
        userItemViewHolder.callPhoneButton.setVisibility(ContactsUtil.hasPhoneNumber(mUserInfo) ? View.VISIBLE : View.GONE);
        userItemViewHolder.goToChatButton.setOnClickListener(this);
        // A new listener is set on every bind, replacing the one a recycled row held for its
        // previous user.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22979, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A result of 1 from the analytics bridge ends the click here, before the callback
                // runs.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                mCallback.goToUserDetail(mUserInfo);
            }
        });
        // Width and height both come from the same dimension resource, so the avatar is loaded
        // square.
        ConvUiHelper.loadAvatar(userItemViewHolder.itemView.getContext(), mUserInfo.avatar, userItemViewHolder.avatarImageView, R.dimen.chatui_contacts_list_avatar_size, R.dimen.chatui_contacts_list_avatar_size, false);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22978, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        // Any other id falls through with no action; taps on the row itself go to the separate
        // listener set in bind.
        int id = v.getId();
        if (id == R.id.chatui_ib_contacts_call_phone) {
            mCallback.makePhoneCall(mUserInfo);
        } else if (id == R.id.chatui_ib_contacts_send_msg) {
            mCallback.goToUserChat(mUserInfo);
        }
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    /**
     * Holds the views found once at creation, so binding does no lookups.
     */
    public static class OrgUserItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarImageView;
        final TextView userNameTextView;
        final TextView orgNameTextView;
        final ImageButton callPhoneButton;
        final ImageButton goToChatButton;

        public OrgUserItemViewHolder(final View itemView) {
            super(itemView);
            avatarImageView = ViewHelper.findView(itemView, R.id.chatui_iv_contacts_avatar);
            userNameTextView = ViewHelper.findView(itemView, R.id.chatui_tv_contacts_user_name);
            orgNameTextView = ViewHelper.findView(itemView, R.id.chatui_tv_contacts_org_name);

            callPhoneButton = ViewHelper.findView(itemView, R.id.chatui_ib_contacts_call_phone);
            goToChatButton = ViewHelper.findView(itemView, R.id.chatui_ib_contacts_send_msg);
        }
    }
}
