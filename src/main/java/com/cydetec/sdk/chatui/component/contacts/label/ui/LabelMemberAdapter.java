/*
 * Lists the members of a label, one row each with user name, organization name and avatar, backed
 * directly by the base adapter's data list. add appends a batch and notifies the inserted range.
 * del removes the first entry with the same ucid and notifies that single position. Click and
 * long-click handlers look up the holder's current adapter position at tap time and pass that
 * position's entry to an optional ItemClickListener.
 */
package com.cydetec.sdk.chatui.component.contacts.label.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsOperationCallback;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsUiHelper;
import com.cydetec.sdk.chatui.component.contacts.ui.adapter.CommonAdapter;
import com.cydetec.sdk.chatui.component.contacts.ui.adapter.CommonViewHolder;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LabelMemberAdapter extends CommonAdapter<ShortUserInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; with none set, both tap handlers do nothing after their checks.
     */
    private ItemClickListener mListener;

    public LabelMemberAdapter(Context context, List<ShortUserInfo> data) {
        this(context, data, null);
    }

    public void add(List<ShortUserInfo> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 22936, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty batch changes nothing and sends no notification.
        if (datas != null && datas.size() > 0) {
            // The start is read before addAll so the range begins at the old end. Example: 3 rows
            // plus a batch of 2 gives notifyItemRangeInserted(3, 2).
            int startPosition = getDataCount();
            getData().addAll(datas);
            notifyItemRangeInserted(startPosition, datas.size());
        }
    }

    public void del(ShortUserInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22937, new Class[]{ShortUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Matches on ucid through TextUtils.equals, so two null ucids also count as equal. The
        // loop stops after the first match, and because rows map one to one onto data, the list
        // index is also the position to notify.
        for (int i = 0; i < getData().size(); i++) {
            if (TextUtils.equals(getData().get(i).ucid, data.ucid)) {
                getData().remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public LabelMemberAdapter(Context context, List<ShortUserInfo> data, ContactsOperationCallback callback) {
        super(context, data);
    }

    @Override
    public CommonViewHolder buildViewHolder(ViewGroup container, int viewType) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{container, new Integer(viewType)}, this, changeQuickRedirect, false, 22938, new Class[]{ViewGroup.class, Integer.TYPE}, CommonViewHolder.class);
        if (patchProxy.isSupported) {
            return (CommonViewHolder) patchProxy.result;
        }
        // Every row uses the same member layout, so viewType is not consulted.
        return CommonViewHolder.createViewHolder(mContext, container, R.layout.chatui_contacts_label_member_item);
    }

    @Override
    public void bindData(CommonViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22939, new Class[]{CommonViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No header rows, so the position indexes the data list directly.
        ShortUserInfo userInfo = getData().get(position);
        TextView tvUserName = holder.getView(R.id.chatui_tv_contacts_user_name);
        ContactsUiHelper.setupUserName(userInfo, tvUserName);
        TextView tvOrgName = holder.getView(R.id.chatui_tv_contacts_org_name);
        ContactsUiHelper.setupOrgName(userInfo, tvOrgName);
        ImageView avatar = holder.getView(R.id.chatui_iv_contacts_avatar);
        // The same dimension is used for width and height, giving a square avatar.
        ConvUiHelper.loadAvatar(mContext, userInfo.avatar, avatar,
                R.dimen.chatui_contacts_list_avatar_size, R.dimen.chatui_contacts_list_avatar_size, false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22941, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Read at tap time rather than taken from the bind position, so rows shifted by
                // add or del report their current entry; a negative position (the row no longer
                // has one in the adapter) skips the callback.
                int currentPosition = holder.getAdapterPosition();
                if (mListener != null && currentPosition >= 0) {
                    mListener.onItemClick(getData().get(currentPosition), currentPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22942, new Class[]{View.class}, Boolean.TYPE);
                if (patchProxyResult.isSupported) {
                    return (boolean) patchProxyResult.result;
                }
                int currentPosition = holder.getAdapterPosition();
                if (mListener != null && currentPosition >= 0) {
                    mListener.onItemLongClick(getData().get(currentPosition), currentPosition);
                }
                // Returning false leaves the long press unconsumed, so the platform may still
                // deliver a normal click on release, which would also reach onItemClick.
                return false;
            }
        });
    }

    @Override
    public int getDataCount() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22940, new Class[0], Integer.TYPE);
        if (patchProxy.isSupported) {
            return (int) patchProxy.result;
        }
        // Row count equals the data size from the base adapter; del relies on this one-to-one
        // mapping for its notify position.
        return super.getDataCount();
    }

    public interface ItemClickListener {
        void onItemClick(ShortUserInfo data, int position);

        void onItemLongClick(ShortUserInfo data, int position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }
}
