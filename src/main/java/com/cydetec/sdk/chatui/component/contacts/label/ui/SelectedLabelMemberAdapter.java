/*
 * Shows the currently chosen members as a RecyclerView row of avatars, with an optional name under
 * them. The adapter keeps its own list: addContact appends and removeContact removes the first
 * equal entry, and each notifies only the exact position that changed. Tapping an avatar does not
 * change the list; it reports the member to ContactChooseCallback as deselected, and the list
 * changes only if removeContact is then called. Names are shown only when setShowContactName(true)
 * has been called and exactly one member is in the list.
 */
package com.cydetec.sdk.chatui.component.contacts.label.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.label.ContactChooseCallback;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsUiHelper;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SelectedLabelMemberAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; without it, avatar taps have no effect.
     */
    private ContactChooseCallback mContactChooseCallback;

    // 用于显示已有的成员
    private final List<ShortUserInfo> mSelectedMemberList = new ArrayList<>();
    /**
     * Off by default, which hides every name.
     */
    private boolean mIsShowContactName = false;

    public SelectedLabelMemberAdapter() {
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the passed list do
     * not reach the adapter.
     */
    public SelectedLabelMemberAdapter(List<ShortUserInfo> defaultSelectedMember) {

        mSelectedMemberList.clear();
        mSelectedMemberList.addAll(defaultSelectedMember);
    }

    /**
     * Does not notify; the new setting applies only to rows bound afterwards.
     */
    public void setShowContactName(boolean isShowContactName) {
        mIsShowContactName = isShowContactName;
    }

    public void addContact(@NonNull ShortUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 22943, new Class[]{ShortUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read before the add, so the old count is the index of the new entry. Example: 2 members,
        // then add, then notifyItemInserted(2).
        int addAdapterPos = getItemCount();
        mSelectedMemberList.add(userInfo);
        notifyItemInserted(addAdapterPos);
    }

    public void removeContact(@NonNull ShortUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 22944, new Class[]{ShortUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses ShortUserInfo.equals, not the ucid comparison that LabelMemberAdapter uses, and
        // removes only the first match.
        ListIterator<ShortUserInfo> iterator = mSelectedMemberList.listIterator();
        while (iterator.hasNext()) {
            ShortUserInfo shortUserInfo = iterator.next();
            if (shortUserInfo.equals(userInfo)) {
                // After next(), previousIndex() is the index of the entry just returned, which is
                // the position to notify once it is removed.
                int removedPos = iterator.previousIndex();
                iterator.remove();
                notifyItemRemoved(removedPos);
                break;
            }
        }
    }

    public void setContactChooseCallback(ContactChooseCallback contactChooseCallback) {
        mContactChooseCallback = contactChooseCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 22945, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (patchProxy.isSupported) {
            return (ViewHolder) patchProxy.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatui_contact_item_label_member_selected, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The generic override passes the bind to the analytics bridge and then casts, which holds
        // because onCreateViewHolder only ever creates this adapter's ViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22946, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShortUserInfo userInfo = mSelectedMemberList.get(position);

        Context context = holder.itemView.getContext();

        holder.mAvatarImageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22948, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Looked up again at tap time so a row moved by earlier removals reports its
                // current member; NO_POSITION means the row has left the adapter, and the tap is
                // ignored.
                int adapterPos = holder.getAdapterPosition();
                if (adapterPos == RecyclerView.NO_POSITION) {
                    return;
                }
                ShortUserInfo userInfo = mSelectedMemberList.get(adapterPos);
                if (mContactChooseCallback != null) {
                    // False reports a deselection.
                    mContactChooseCallback.onContactSelectionStatusChanged(userInfo, false);
                }
            }
        });
        ConvUiHelper.loadAvatar(context, userInfo.avatar, holder.mAvatarImageView,
                R.dimen.chatui_group_create_selected_avatar_size, R.dimen.chatui_group_create_selected_avatar_size, false);
        ContactsUiHelper.setupUserName(userInfo, holder.mTitleTv);
        // Example with names on: a single member shows its name, and with two members both names
        // are hidden. With names off, every name is hidden.
        if (mIsShowContactName) {
            if (mSelectedMemberList.size() == 1) {
                holder.mTitleTv.setVisibility(View.VISIBLE);
            } else {
                holder.mTitleTv.setVisibility(View.GONE);
            }
        } else {
            holder.mTitleTv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22947, new Class[0], Integer.TYPE);
        if (patchProxy.isSupported) {
            return (int) patchProxy.result;
        }
        return mSelectedMemberList.size();
    }

    /**
     * Holds the avatar and name views of one selected-member cell so that binding does not look
     * them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mAvatarImageView;
        final TextView mTitleTv;

        ViewHolder(View v) {
            super(v);
            mAvatarImageView = ViewHelper.findView(v, R.id.iv_selected_avatar);
            mTitleTv = ViewHelper.findView(v, R.id.tv_selected_name);
        }
    }
}
