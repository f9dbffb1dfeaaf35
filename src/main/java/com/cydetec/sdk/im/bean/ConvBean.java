/*
 * Carries a conversation across Android's Parcel. The constructor reads the fields in exactly the
 * order writeToParcel writes them, so a field added to one must be added at the same position in
 * the other, or every later field is misread. CREATOR is what Parcel uses to rebuild single
 * instances and arrays.
 */
package com.cydetec.sdk.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation as the chat UI shows it: its kind (convType 1 one-to-one, 2 group, 3 account),
 * title and avatar, members, latest message, draft, unread count and the account's settings
 * (stickyTopStatus, disturbStatus: 1 on).
 */
public class ConvBean implements Parcelable {
    public static final int CONV_TYPE_SINGLE = 1;
    public static final int CONV_TYPE_GROUP = 2;

    public long convId;
    public int convType;
    public String name;
    public String avatarUrl;
    public String admin;
    /** The conversation's attributes (JSON ConvAttrBean). */
    public String convAttr;
    public int unReadCount;
    public int stickyTopStatus;
    public int disturbStatus;
    public long modifyTime;
    public Msg latestMsg;
    public DraftBean draftBean;
    /**
     * Starts empty, but after unparceling it holds whatever the parcel held: a null list written
     * by writeTypedList comes back as null from createTypedArrayList.
     */
    public List<ShortUserInfo> members = new ArrayList<>();

    public ConvBean() {
    }

    protected ConvBean(Parcel in) {
        convId = in.readLong();
        convType = in.readInt();
        name = in.readString();
        avatarUrl = in.readString();
        admin = in.readString();
        convAttr = in.readString();
        unReadCount = in.readInt();
        stickyTopStatus = in.readInt();
        disturbStatus = in.readInt();
        modifyTime = in.readLong();
        // Msg's class loader is passed so that the stored Msg class can be found when the parcel
        // is read.
        latestMsg = in.readParcelable(Msg.class.getClassLoader());
        // A flag int comes before the draft: 1 means content and time follow, and 0 leaves
        // draftBean null. For example, a draft "hi" left at 1000 is written as 1, "hi", 1000.
        if (in.readInt() == 1) {
            draftBean = new DraftBean(in.readString(), in.readLong());
        }
        members = in.createTypedArrayList(ShortUserInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(convId);
        dest.writeInt(convType);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(admin);
        dest.writeString(convAttr);
        dest.writeInt(unReadCount);
        dest.writeInt(stickyTopStatus);
        dest.writeInt(disturbStatus);
        dest.writeLong(modifyTime);
        dest.writeParcelable(latestMsg, flags);
        dest.writeInt(draftBean == null ? 0 : 1);
        if (draftBean != null) {
            dest.writeString(draftBean.getContent());
            dest.writeLong(draftBean.getTime());
        }
        dest.writeTypedList(members);
    }

    @Override
    public int describeContents() {
        // No field carries a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<ConvBean> CREATOR = new Creator<ConvBean>() {
        @Override
        public ConvBean createFromParcel(Parcel in) {
            return new ConvBean(in);
        }

        @Override
        public ConvBean[] newArray(int size) {
            return new ConvBean[size];
        }
    };
}
