/*
 * Pairs an integer index with a log string and carries them across a Parcel. The two-argument
 * constructor builds an entry directly, while the Parcel constructor and CREATOR rebuild one from
 * data written by writeToParcel, which must keep the same int-then-string order. writeToParcel,
 * createFromParcel and toString each yield to the PatchProxy hook when it reports isSupported.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQSysLogNetBean implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * index : 0
     * log : ''
     */

    public int index;
    public String log;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 707, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The int goes first so the constructor can read it with readInt before readString;
        // swapping the order on one side only would misread both fields.
        dest.writeInt(this.index);
        dest.writeString(this.log);
    }

    public LJQSysLogNetBean() {
    }

    /**
     * Stores both values as given; a null log is kept and later written to the parcel as null.
     */
    public LJQSysLogNetBean(int index, String log) {
        this.index = index;
        this.log = log;
    }

    public LJQSysLogNetBean(Parcel in) {
        this.index = in.readInt();
        this.log = in.readString();
    }

    public static final Parcelable.Creator<LJQSysLogNetBean> CREATOR = new Parcelable.Creator<LJQSysLogNetBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQSysLogNetBean createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 709, new Class[]{Parcel.class}, LJQSysLogNetBean.class);
            if (proxy.isSupported) {
                return (LJQSysLogNetBean) proxy.result;
            }
            return new LJQSysLogNetBean(source);
        }

        @Override
        public LJQSysLogNetBean[] newArray(int size) {
            return new LJQSysLogNetBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 708, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: index 3 and log x print as LJQSysLogNetBean{index=3, log='x'}.
        return "LJQSysLogNetBean{" +
                "index=" + index +
                ", log='" + log + '\'' +
                '}';
    }
}
