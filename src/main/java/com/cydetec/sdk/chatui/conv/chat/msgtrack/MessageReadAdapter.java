/*
 * Adapter for the read or unread list built by MessageReadActivity: each row shows the avatar and
 * name from its holder's shortUser and opens that user's profile when tapped. A row bound without
 * shortUser first tries the local user table; if that also misses, it shows a blank row and starts
 * at most one server request per ucid for the adapter's lifetime. When that request succeeds it
 * fills the shared holder and posts notifyDataSetChanged to the main thread, so the row redraws
 * with the fetched user.
 */
package com.cydetec.sdk.chatui.conv.chat.msgtrack;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.net.response.UserDetailResult;
import com.cydetec.sdk.im.util.IMExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息已读未读列表adapter
 */
public class MessageReadAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private List<ItemBeanHolder> lsShortUser;
    //记录是否已经请求过此用户
    private Map<String, Boolean> mspRquestUsers = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwards to the typed overload after the analytics hook; the cast holds because
        // onCreateViewHolder only creates ItemHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((ItemHolder) holder, position);
    }

    public MessageReadAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 26063, new Class[]{ViewGroup.class, Integer.TYPE}, ItemHolder.class)).isSupported) {
            return (ItemHolder) proxyResult.result;
        }
        // Not attached to the parent here; RecyclerView attaches the row itself.
        View root = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.chatui_item_user_read_status,
                        parent,
                        false);
        ItemHolder holder = new ItemHolder(root);
        return holder;
    }

    public void onBindViewHolder(ItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 26064, new Class[]{ItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ItemBeanHolder bean = lsShortUser.get(position);
        if (bean.shortUser != null) {
            //填充用户信息
            renderItem(holder, bean);
        } else {
            List<String> reqUcid = new ArrayList<>();
            reqUcid.add(bean.status.ucid);
            // Queried during binding on the main thread, one id at a time.
            List<User> users = DBManager
                    .getInstance()
                    .getUserDaoHelper()
                    .queryUsers(reqUcid);
            if (!CollectionUtil.isEmpty(users)) {
                // Stored on the holder, so later binds of this row skip the query.
                bean.shortUser = new ShortUserInfo(users.get(0));
                renderItem(holder, bean);
            } else {
                // Rows are recycled, so avatar, name and click target are cleared to stop the
                // previous user's data from showing.
                holder.userAvatar.setImageDrawable(null);
                holder.userName.setText("");
                // A null user makes a tap do nothing until the details arrive.
                holder.itemView.setOnClickListener(new UserJumpListener(null));
                Boolean isRequested = mspRquestUsers.get(bean.status.ucid);
                if (isRequested == null || !isRequested) {
                    mspRquestUsers.put(bean.status.ucid, true);
                    //网络加载数据库缺失的用户信息
                    IMExecutor.getIMExecutor().execute(new UserDetailRequester(bean));
                }
            }
        }
    }

    /**
     * 绘制用户信息
     */
    private void renderItem(ItemHolder holder, ItemBeanHolder bean) {
        if (PatchProxy.proxy(new Object[]{holder, bean}, this, changeQuickRedirect, false, 26065, new Class[]{ItemHolder.class, ItemBeanHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ConvUiHelper.loadAvatar(mContext,
                bean.shortUser.avatar,
                holder.userAvatar,
                R.dimen.chatui_contacts_list_avatar_size,
                R.dimen.chatui_contacts_list_avatar_size, true);
        holder.userName.setText(bean.shortUser.name);
        holder.itemView.setOnClickListener(new UserJumpListener(bean.shortUser));
    }

    /**
     * 设置列表数据
     */
    public void setDatas(List<ItemBeanHolder> lsBeanHolder) {
        if (PatchProxy.proxy(new Object[]{lsBeanHolder}, this, changeQuickRedirect, false, 26066, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the given list itself; the activity passes a new list on each call.
        this.lsShortUser = lsBeanHolder;
        // A full refresh, since the new list may differ from the old one in size and order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26067, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // An empty list gives zero rows.
        if (CollectionUtil.isEmpty(lsShortUser)) {
            return 0;
        }
        return lsShortUser.size();
    }

    /**
     * 异步数据加载完成后通知UI刷新
     */
    public void postOnUiThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from the executor thread in UserDetailRequester, so the refresh is moved to the
        // main thread.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26069, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * 网络请求获取用户详情
     */
    public class UserDetailRequester implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shared holder; writing shortUser here is what the next rebind reads.
         */
        private ItemBeanHolder data;

        public UserDetailRequester(ItemBeanHolder data) {
            this.data = data;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26070, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                if (data == null || data.status == null || TextUtils.isEmpty(data.status.ucid)) {
                    return;
                }
                // Blocks the executor thread until the single response arrives.
                BaseResponse<UserDetailResult> response = IMNetManager
                        .getInstance()
                        .getUserApi()
                        .fetchUserDetail(data.status.ucid)
                        .toBlocking()
                        .single();
                // Any failed check returns quietly, leaving shortUser null while the ucid stays
                // marked as requested.
                if (response == null || response.errno != 0 || response.data == null || !CollectionUtil.isNotEmpty(response.data.list))
                    return;
                UserDetailResult res = response.data;
                // Only the first returned user is used.
                ShortUserInfo item = res.list.get(0);
                data.shortUser = item;
                postOnUiThread();
            } catch (Exception e) {
                // Network and parse errors are only logged.
                Logg.d(TAG, e.toString());
            }
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView userAvatar;
        public TextView userName;

        public ItemHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row, not on each bind.
            userAvatar = ViewHelper.findView(itemView, R.id.iv_avatar);
            userName = ViewHelper.findView(itemView, R.id.tv_user_name);
        }
    }

    /**
     * 进入用户详情页面
     */
    public class UserJumpListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ShortUserInfo sUserInfo;

        public UserJumpListener(ShortUserInfo sUserInfo) {
            this.sUserInfo = sUserInfo;
        }

        @Override
        public void onClick(View viewx) {
            if (PatchProxy.proxy(new Object[]{viewx}, this, changeQuickRedirect, false, 26071, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(viewx, this)) return;
            // Opens the profile by ucid and type; with no user info the tap does nothing.
            if (sUserInfo != null) {
                ChatUiSdk
                        .getChatJumpActivityDependency()
                        .jumpToUserProfileActivity(mContext, sUserInfo.ucid, sUserInfo.type);
            }
        }
    }
}
