/*
 * Contact-list child row for one user. getView inflates or recycles the row layout, and
 * renderHolderView binds the name, organisation, avatar, text icon, labels and conversation time
 * span from the ShortUserInfo given at construction. A tap on the row opens the user's detail
 * page, while the phone and chat buttons go through onClick to make a call or open a chat. Each of
 * these actions first reports an analytics event with the user's ucid. The isClientOrOwner flag,
 * fixed at construction, hides the organisation name and phone button.
 */
package com.cydetec.sdk.chatui.component.contacts.ui.childlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.java.Objects;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsOperationCallback;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsUiHelper;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.ContactsUtil;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.chatui.view.FlowLayout;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.net.response.UserConfigInfo;
import com.cydetec.sdk.im.util.UserConfigSP;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ContactUserChildItem implements View.OnClickListener, IContactListChildItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor requires this to be non-null, so the render and click paths read it without
     * checks.
     */
    private final ShortUserInfo mUserInfo;
    /**
     * Not null-checked here; every click path below calls it directly.
     */
    private final ContactsOperationCallback mCallback;
    /**
     * When true, the organisation line and phone button are hidden on every render.
     */
    private final boolean mIsClientOrOwner;

    public ContactUserChildItem(ShortUserInfo userInfo, ContactsOperationCallback callback, boolean isClientOrOwner) {
        Objects.requireNonNull(userInfo);
        this.mUserInfo = userInfo;
        this.mCallback = callback;
        this.mIsClientOrOwner = isClientOrOwner;
    }

    public int getItemType() {
        return 1;
    }

    public View getView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, IConversationInfoCallback callback) {
        // Robust PatchProxy hook: a supported patch supplies the view and the normal
        // inflate-and-bind path is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent, callback}, this, changeQuickRedirect, false, 23341, new Class[]{LayoutInflater.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class, IConversationInfoCallback.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            ContactUserChildItem.ViewHolder holder;
            View view;
            boolean recycle;
            // Fresh rows are inflated and tagged with a new holder; recycled rows reuse the holder
            // stored in their tag, so that tag has to be a ViewHolder of this class or the cast
            // throws.
            if (convertView == null) {
                view = inflater.inflate(R.layout.chatui_contacts_list_tag_child_item, parent, false);
                holder = new ContactUserChildItem.ViewHolder(view);
                view.setTag(holder);
                recycle = false;
            } else {
                view = convertView;
                recycle = true;
                holder = (ContactUserChildItem.ViewHolder) convertView.getTag();
            }

            // Every call rebinds the row, since a recycled view still shows the previous user; the
            // recycle flag is forwarded to the avatar loader.
            this.renderHolderView(holder, view, callback, recycle);
            return view;
        }
    }

    /**
     * Binds a ViewHolder of this class to mUserInfo; a holder of any other type is ignored,
     * leaving the row unchanged. The phone button and text icon get an explicit visibility on both
     * branches, so a recycled row does not keep the previous user's state for them.
     */
    public void renderHolderView(Object holder, View view, IConversationInfoCallback conversationInfoCallback, boolean isRecycle) {
        if (!PatchProxy.proxy(new Object[]{holder, view, conversationInfoCallback, new Byte(isRecycle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23342, new Class[]{Object.class, View.class, IConversationInfoCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (holder instanceof ContactUserChildItem.ViewHolder) {
                ContactUserChildItem.ViewHolder viewHolder = (ContactUserChildItem.ViewHolder) holder;
                ContactsUiHelper.setupUserName(this.mUserInfo, viewHolder.userNameTextView);
                // Client or owner rows drop the organisation line and phone button, and no click
                // listener is attached to the phone button in this branch.
                if (this.mIsClientOrOwner) {
                    viewHolder.orgNameTextView.setVisibility(View.GONE);
                    viewHolder.callPhoneButton.setVisibility(View.GONE);
                } else {
                    ContactsUiHelper.setupOrgName(this.mUserInfo, viewHolder.orgNameTextView);
                    viewHolder.callPhoneButton.setOnClickListener(this);
                    // The phone button is shown only when ContactsUtil finds a number for this
                    // user; for example, a user without a number gets GONE even though the
                    // listener was just set.
                    viewHolder.callPhoneButton.setVisibility(ContactsUtil.hasPhoneNumber(this.mUserInfo) ? View.VISIBLE : View.GONE);
                }

                viewHolder.goToChatButton.setOnClickListener(this);
                // The time span is rendered only when the adapter passed a callback; with null,
                // the two time TextViews are not touched here.
                if (conversationInfoCallback != null) {
                    conversationInfoCallback.renderTimeSpan(mUserInfo, viewHolder.comunicateFirstTv, viewHolder.comunicateLastTv);
                }

                Context context = view.getContext();
                // Width and height both use the same dimension resource, which gives a square
                // avatar target.
                ConvUiHelper.loadAvatar(context, this.mUserInfo.avatar, viewHolder.avatarImageView, R.dimen.chatui_contacts_list_avatar_size, R.dimen.chatui_contacts_list_avatar_size, isRecycle);
                UserConfigSP userConfigSP = UserConfigSP.getInstance(context);
                UserConfigInfo userConfigInfo = userConfigSP.getMsgConfig();
                // The text icon shows only when the messaging config exists, its
                // show_user_text_icon is true and the user has a non-empty textIcon; for example,
                // a null config hides it for every user. The same drawable serves as placeholder
                // and error image.
                if (userConfigInfo == null || !userConfigInfo.show_user_text_icon || TextUtils.isEmpty(this.mUserInfo.textIcon)) {
                    viewHolder.textIconImageView.setVisibility(View.GONE);
                } else {
                    viewHolder.textIconImageView.setVisibility(View.VISIBLE);
                    CydetecImageLoader.loadCenterInside(context, this.mUserInfo.textIcon, R.drawable.chatui_bg_save_gallery_im, R.drawable.chatui_bg_save_gallery_im, viewHolder.textIconImageView);
                }
                // A null label hides the tag container; otherwise the common labels are handed to
                // ConvUiHelper to fill it.
                if (null != this.mUserInfo.label) {
                    ConvUiHelper.showLabelLoc(context, mUserInfo.label.common, viewHolder.mTagsLocContainer);
                } else {
                    viewHolder.mTagsLocContainer.setVisibility(View.GONE);
                }

            }
        }
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Row tap: reports the avatar-click event, then asks the callback to open the user's
        // detail; returning true consumes the click.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, v, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, this, changeQuickRedirect, false, 23343, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            if (mUserInfo != null) {
                ChatUiSdk.getChatStatisticalAnalysisDependency().onContactPageMyColleagueAvatarClick(mUserInfo.ucid);
            }

            this.mCallback.goToUserDetail(this.mUserInfo);
            return true;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23344, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Describes the row by the user's name, ucid and org.
            return StringUtil.format("User: name=%s, ucid=%s, org=%s", new Object[]{this.mUserInfo.name, this.mUserInfo.ucid, this.mUserInfo.org});
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23345, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // When the analytics bridge returns 1, the click is treated as handled and neither
            // button action runs.
            if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                return;
            }
            // One listener serves both buttons, so the view id selects the action; any other id
            // does nothing.
            int viewId = v.getId();
            // Call button: reports the phone-call event with the ucid, then hands the user to the
            // callback to dial.
            if (viewId == R.id.chatui_ib_contacts_call_phone) {
                if (mUserInfo != null) {
                    ChatUiSdk.getChatStatisticalAnalysisDependency().onContactPageMyColleaguePhoneCallClick(mUserInfo.ucid);
                }

                this.mCallback.makePhoneCall(this.mUserInfo);
            } else if (viewId == R.id.chatui_ib_contacts_send_msg) {
                if (mUserInfo != null) {
                    ChatUiSdk.getChatStatisticalAnalysisDependency().onContactPageMyColleagueTextButtonClick(mUserInfo.ucid);
                }

                this.mCallback.goToUserChat(this.mUserInfo);
            }

        }
    }

    /**
     * Caches every child view the row binds; the lookups happen once when the row is inflated, and
     * the holder is kept in the view tag for reuse.
     */
    public static class ViewHolder {
        final ImageView avatarImageView;
        final ImageView textIconImageView;
        final TextView userNameTextView;
        final TextView orgNameTextView;
        final ImageButton callPhoneButton;
        final ImageButton goToChatButton;
        final TextView comunicateFirstTv;
        final TextView comunicateLastTv;
        final FlowLayout mTagsLocContainer;


        private ViewHolder(View view) {
            this.avatarImageView = (ImageView) ViewHelper.findView(view, R.id.chatui_iv_contacts_avatar);
            this.textIconImageView = (ImageView) ViewHelper.findView(view, R.id.chatui_iv_contacts_text_icon);
            this.userNameTextView = (TextView) ViewHelper.findView(view, R.id.chatui_tv_contacts_user_name);
            this.orgNameTextView = (TextView) ViewHelper.findView(view, R.id.chatui_tv_contacts_org_name);
            this.callPhoneButton = (ImageButton) ViewHelper.findView(view, R.id.chatui_ib_contacts_call_phone);
            this.goToChatButton = (ImageButton) ViewHelper.findView(view, R.id.chatui_ib_contacts_send_msg);
            this.comunicateFirstTv = (TextView) ViewHelper.findView(view, R.id.chat_ui_contacts_comunicate_time_first);
            this.comunicateLastTv = (TextView) ViewHelper.findView(view, R.id.chat_ui_contacts_comunicate_time_last);
            this.mTagsLocContainer = (FlowLayout) ViewHelper.findView(view, R.id.chatui_tags_loc_container);
        }
    }
}
