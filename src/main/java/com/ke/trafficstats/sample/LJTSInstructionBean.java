/*
 * A Parcelable instruction with a monitor flag, a URL string array and a urlListType string,
 * nested inside LJSampleNetStatsBean. writeToParcel and the Parcel constructor use the same order:
 * byte flag, string array, then string. This keeps the array's length prefix aligned with the
 * read. writeToParcel, createFromParcel and toString defer to PatchProxy when it reports support.
 */
package com.ke.trafficstats.sample;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class LJTSInstructionBean implements Parcelable {
    /**
     * Public string constants. urlListType is a plain String field, so this class does not limit
     * it to these values.
     */
    public static final String TYPE_BLACK = "black";
    public static final String TYPE_WHITE = "white";
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean monitor;
    public String[] urlList;
    public String urlListType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6109, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // monitor goes out as one byte, 1 for true and 0 for false. The constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.monitor ? (byte) 1 : (byte) 0);
        // writeStringArray writes the length and then each element. A null array is recorded so
        // that createStringArray returns null, not an empty array.
        dest.writeStringArray(this.urlList);
        dest.writeString(this.urlListType);
    }

    public LJTSInstructionBean() {
    }

    public LJTSInstructionBean(Parcel in) {
        this.monitor = in.readByte() != 0;
        // createStringArray builds a new array sized from the written length. For example,
        // {"a","b"} comes back as a fresh two-element array.
        this.urlList = in.createStringArray();
        this.urlListType = in.readString();
    }

    public static final Parcelable.Creator<LJTSInstructionBean> CREATOR = new Parcelable.Creator<LJTSInstructionBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJTSInstructionBean createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6111, new Class[]{Parcel.class}, LJTSInstructionBean.class);
            if (proxy.isSupported) {
                return (LJTSInstructionBean) proxy.result;
            }
            return new LJTSInstructionBean(source);
        }

        @Override
        public LJTSInstructionBean[] newArray(int size) {
            return new LJTSInstructionBean[size];
        }
    };

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6110, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Arrays.toString renders the array, for example urlList=[a, b], and prints null for a
        // null array. urlListType is quoted, for example urlListType='white'.
        return "LJTSInstructionBean{monitor=" + this.monitor + ", urlList=" + Arrays.toString(this.urlList) + ", urlListType='" + this.urlListType + "'}";
    }
}
