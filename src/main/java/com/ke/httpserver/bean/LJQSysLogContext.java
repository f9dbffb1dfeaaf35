/*
 * Carries three string identifiers, udid, sid and identifier, as a Parcelable. writeToParcel and
 * the Parcel constructor form a pair that must keep the same field order, and CREATOR rebuilds
 * instances through that constructor. writeToParcel, createFromParcel and toString first defer to
 * the PatchProxy hook and return its result when isSupported is set.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQSysLogContext implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * udid : ''
     * sid : ''
     * identifier : ''
     */

    public String udid;
    public String sid;
    public String identifier;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 703, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Strings are written in udid, sid, identifier order; writeString accepts null, which
        // reads back as null.
        dest.writeString(this.udid);
        dest.writeString(this.sid);
        dest.writeString(this.identifier);
    }

    public LJQSysLogContext() {
    }

    /**
     * Must mirror writeToParcel exactly: reading sid before udid would swap the two values with no
     * error, since all three are plain strings.
     */
    public LJQSysLogContext(Parcel in) {
        this.udid = in.readString();
        this.sid = in.readString();
        this.identifier = in.readString();
    }

    public static final Parcelable.Creator<LJQSysLogContext> CREATOR = new Parcelable.Creator<LJQSysLogContext>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQSysLogContext createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 705, new Class[]{Parcel.class}, LJQSysLogContext.class);
            if (proxy.isSupported) {
                return (LJQSysLogContext) proxy.result;
            }
            return new LJQSysLogContext(source);
        }

        @Override
        public LJQSysLogContext[] newArray(int size) {
            return new LJQSysLogContext[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 704, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each value is wrapped in single quotes; a null field appears as null inside them.
        return "LJQSysLogContext{" +
                "udid='" + udid + '\'' +
                ", sid='" + sid + '\'' +
                ", identifier='" + identifier + '\'' +
                '}';
    }
}
