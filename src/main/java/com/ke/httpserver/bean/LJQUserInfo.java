/*
 * Holds a user's name, phone and user id as strings and moves them across a Parcel. writeToParcel
 * writes name, phone and userid in that order, and the Parcel constructor reads them back in the
 * same order, with CREATOR delegating to that constructor. writeToParcel, createFromParcel and
 * toString first consult the PatchProxy hook and use its result when isSupported.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQUserInfo implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * name : string
     * phone : string
     * userid : string
     */

    public String name;
    public String phone;
    public String userid;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 714, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.userid);
    }

    public LJQUserInfo() {
    }

    /**
     * Reads in name, phone, userid order; any change here needs the same change in writeToParcel,
     * or values land in the wrong fields.
     */
    public LJQUserInfo(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.userid = in.readString();
    }

    /**
     * Parcelable requires this static field: the platform uses it to rebuild instances and,
     * through newArray, to allocate arrays of the requested size.
     */
    public static final Parcelable.Creator<LJQUserInfo> CREATOR = new Parcelable.Creator<LJQUserInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQUserInfo createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 716, new Class[]{Parcel.class}, LJQUserInfo.class);
            if (proxy.isSupported) {
                return (LJQUserInfo) proxy.result;
            }
            return new LJQUserInfo(source);
        }

        @Override
        public LJQUserInfo[] newArray(int size) {
            return new LJQUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 715, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Prints all three fields, phone included, so any log of this string carries them.
        return "LJQUserInfo{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }
}
