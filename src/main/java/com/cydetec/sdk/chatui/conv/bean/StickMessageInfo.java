/*
 * Carries a pinned group message between Android components as a Parcelable. writeToParcel writes
 * the five fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.cydetec.sdk.chatui.conv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The message pinned on top of a group chat: who pinned it, the message's id, send time and its
 * text or original image.
 */
public class StickMessageInfo implements Parcelable {
    public long msg_id;
    public String set_sticky_msg_ucid;
    public long msg_send_time;
    public String content;
    public String image_original;

    public StickMessageInfo() {
    }

    /**
     * Reads must follow writeToParcel's order and types exactly; a new field has to go into the
     * same place in both methods, or every later field is read from the wrong position.
     */
    protected StickMessageInfo(Parcel in) {
        msg_id = in.readLong();
        set_sticky_msg_ucid = in.readString();
        msg_send_time = in.readLong();
        content = in.readString();
        image_original = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(msg_id);
        dest.writeString(set_sticky_msg_ucid);
        dest.writeLong(msg_send_time);
        dest.writeString(content);
        dest.writeString(image_original);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickMessageInfo> CREATOR = new Creator<StickMessageInfo>() {
        @Override
        public StickMessageInfo createFromParcel(Parcel in) {
            return new StickMessageInfo(in);
        }

        @Override
        public StickMessageInfo[] newArray(int size) {
            return new StickMessageInfo[size];
        }
    };
}
