/*
 * Holds a device runtime snapshot (storage, memory and app stats, start time, CPU architecture and
 * a jailbroken flag) and moves it across an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. CREATOR is how the platform rebuilds
 * instances from a parcel. writeToParcel, createFromParcel and toString first ask the PatchProxy
 * hook in changeQuickRedirect, and when it reports isSupported, its result is used instead of the
 * body below.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQRuntimeInfoBean implements Parcelable {

    /**
     * Hook consulted by writeToParcel and toString; the Creator declares its own separate field of
     * the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * storage : 0
     * memory : {}
     * application_stats : {}
     * app_start_time : 0
     * cpu_arch : string
     * jailbroken : true
     */

    public long storage;
    public LJQMemoryInfoBean memory;
    public LJQAppStatsBean application_stats;
    public long app_start_time;
    public String cpu_arch;
    public boolean jailbroken;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 700, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeLong(this.storage);
        // Nested beans are written through writeParcelable, so a null memory or application_stats
        // is written as null and reads back as null in the constructor.
        dest.writeParcelable(this.memory, flags);
        dest.writeParcelable(this.application_stats, flags);
        dest.writeLong(this.app_start_time);
        dest.writeString(this.cpu_arch);
        // The flag travels as one byte, true as 1 and false as 0; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.jailbroken ? (byte) 1 : (byte) 0);
    }

    public LJQRuntimeInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so reordering either side shifts
     * every later value. Each nested bean is loaded with its own class's loader.
     */
    public LJQRuntimeInfoBean(Parcel in) {
        this.storage = in.readLong();
        this.memory = in.readParcelable(LJQMemoryInfoBean.class.getClassLoader());
        this.application_stats = in.readParcelable(LJQAppStatsBean.class.getClassLoader());
        this.app_start_time = in.readLong();
        this.cpu_arch = in.readString();
        this.jailbroken = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LJQRuntimeInfoBean> CREATOR = new Parcelable.Creator<LJQRuntimeInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQRuntimeInfoBean createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 702, new Class[]{Parcel.class}, LJQRuntimeInfoBean.class);
            if (proxy.isSupported) {
                return (LJQRuntimeInfoBean) proxy.result;
            }
            return new LJQRuntimeInfoBean(source);
        }

        @Override
        public LJQRuntimeInfoBean[] newArray(int size) {
            return new LJQRuntimeInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 701, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null nested beans print as empty text, while a null cpu_arch prints as null inside the
        // quotes through string concatenation.
        return "LJQRuntimeInfoBean{" +
                "storage=" + storage +
                ", memory=" + (memory == null ? "" : memory.toString()) +
                ", application_stats=" + (application_stats == null ? "" : application_stats.toString()) +
                ", app_start_time=" + app_start_time +
                ", cpu_arch='" + cpu_arch + '\'' +
                ", jailbroken=" + jailbroken +
                '}';
    }
}
