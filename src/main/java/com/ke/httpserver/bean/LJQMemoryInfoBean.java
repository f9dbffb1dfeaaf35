/*
 * Holds two long values, size and free. toString prints both, and Parcel support moves them as two
 * longs in that order.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQMemoryInfoBean implements Parcelable {
    /**
     * Used by the PatchProxy calls in toString and writeToParcel; the Creator declares its own. A
     * supported patch result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public long size;
    public long free;

    public LJQMemoryInfoBean() {
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "LJQMemoryInfoBean{" +
                "size=" + size +
                ", free=" + free +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * size is written before free, and LJQMemoryInfoBean(Parcel) reads them in that order;
     * swapping either side would exchange the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 696, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeLong(this.size);
        dest.writeLong(this.free);
    }


    /**
     * Both fields are read as raw longs, so values come back exactly, including 0 and negatives.
     */
    public LJQMemoryInfoBean(Parcel in) {
        this.size = in.readLong();
        this.free = in.readLong();
    }


    /**
     * createFromParcel defers to the Parcel constructor unless a patch returns its own bean.
     */
    public static final Creator<LJQMemoryInfoBean> CREATOR = new Creator<LJQMemoryInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQMemoryInfoBean createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 697, new Class[]{Parcel.class}, LJQMemoryInfoBean.class);
            return proxyResult.isSupported ? (LJQMemoryInfoBean) proxyResult.result : new LJQMemoryInfoBean(source);
        }

        @Override
        public LJQMemoryInfoBean[] newArray(int size) {
            return new LJQMemoryInfoBean[size];
        }
    };
}
