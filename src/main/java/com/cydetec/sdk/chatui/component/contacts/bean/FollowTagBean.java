/*
 * Represents a follow tag with its id, text and the users filed under it, and can be passed
 * between Android components as a Parcelable. Built from a database FollowTag, it fills its user
 * list from the tag's member rows and then each member's local user record. Built from a Parcel,
 * it reads the fields back in the order writeToParcel wrote them.
 */
package com.cydetec.sdk.chatui.component.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.chatui.component.contacts.db.ContactsDBManager;
import com.cydetec.sdk.chatui.component.contacts.db.table.FollowMember;
import com.cydetec.sdk.chatui.component.contacts.db.table.FollowTag;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FollowTagBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int tagId;
    public String tag;
    public final List<ShortUserInfo> users;

    public FollowTagBean() {
        users = new ArrayList<>();
    }

    public FollowTagBean(FollowTag followTag) {
        this.tagId = followTag.getTagId();
        this.tag = followTag.getTag();
        users = new ArrayList<>();
        // Member rows hold only a user id, so the details come from a separate lookup per member;
        // a tag with n members costs n user queries.
        List<FollowMember> followMembers = ContactsDBManager.getInstance().getFollowMemberDaoHelper().getMembersByTagId(followTag.getTagId());
        if (CollectionUtil.isNotEmpty(followMembers)) {
            for (FollowMember member : followMembers) {
                User ucUser = DBManager.getInstance().getUserDaoHelper().getUserById(member.getUcId());
                // Members with no local user record are skipped, so users can be shorter than the
                // member list; for example, three member rows with one unknown id give two
                // entries.
                if (ucUser != null) {
                    users.add(new ShortUserInfo(ucUser));
                }
            }
        }
    }

    public FollowTagBean(Parcel in) {
        tagId = in.readInt();
        tag = in.readString();
        users = in.createTypedArrayList(ShortUserInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, the patched code has already handled it
        // and the normal write is skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22586, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The write order is tagId, tag, users, and the Parcel constructor reads in the same
        // order, so the two must change together.
        dest.writeInt(tagId);
        dest.writeString(tag);
        dest.writeTypedList(users);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FollowTagBean> CREATOR = new Creator<FollowTagBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public FollowTagBean createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22587, new Class[]{Parcel.class}, FollowTagBean.class);
            return proxyResult.isSupported
                    ? (FollowTagBean) proxyResult.result
                    : new FollowTagBean(in);
        }

        @Override
        public FollowTagBean[] newArray(int size) {
            return new FollowTagBean[size];
        }
    };
}
