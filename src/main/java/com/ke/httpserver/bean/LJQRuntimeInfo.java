/*
 * Holds available and total RAM and ROM figures as longs, plus a romDetail string, and moves all
 * five through a Parcel in declaration order. No toString is overridden.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQRuntimeInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long availableRAM;
    public long availableROM;
    public long totalRAM;
    public long totalROM;
    public String romDetail;

    /**
     * The four counters start at -1 rather than Java's default of 0; romDetail starts null.
     */
    public LJQRuntimeInfo() {
        this.availableRAM = -1L;
        this.availableROM = -1L;
        this.totalRAM = -1L;
        this.totalROM = -1L;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four longs, then romDetail. LJQRuntimeInfo(Parcel) must read them in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 698, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeLong(this.availableRAM);
        dest.writeLong(this.availableROM);
        dest.writeLong(this.totalRAM);
        dest.writeLong(this.totalROM);
        dest.writeString(this.romDetail);
    }


    /**
     * The -1 presets are replaced by the four longs read below, so a parcelled bean keeps whatever
     * was written, including -1 for counters never set.
     */
    public LJQRuntimeInfo(Parcel in) {
        this.availableRAM = -1L;
        this.availableROM = -1L;
        this.totalRAM = -1L;
        this.totalROM = -1L;
        this.availableRAM = in.readLong();
        this.availableROM = in.readLong();
        this.totalRAM = in.readLong();
        this.totalROM = in.readLong();
        this.romDetail = in.readString();
    }


    /**
     * createFromParcel defers to the Parcel constructor unless a patch supplies the result;
     * newArray only allocates an empty array.
     */
    public static final Creator<LJQRuntimeInfo> CREATOR = new Creator<LJQRuntimeInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQRuntimeInfo createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 699, new Class[]{Parcel.class}, LJQRuntimeInfo.class);
            return proxyResult.isSupported ? (LJQRuntimeInfo) proxyResult.result : new LJQRuntimeInfo(source);
        }

        @Override
        public LJQRuntimeInfo[] newArray(int size) {
            return new LJQRuntimeInfo[size];
        }
    };
}
