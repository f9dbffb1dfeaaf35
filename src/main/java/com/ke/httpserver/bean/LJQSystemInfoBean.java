/*
 * Carries two version strings, release_version and rom_version, across a Parcel. The Parcel
 * constructor reads them in the order writeToParcel writes them, and CREATOR calls that
 * constructor when the platform unparcels an instance. writeToParcel, createFromParcel and
 * toString each check the PatchProxy hook first and return its result when isSupported is true.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQSystemInfoBean implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * release_version : string
     * rom_version : string
     */

    public String release_version;
    public String rom_version;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 710, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // release_version is written before rom_version; the Parcel constructor depends on this
        // order, and because both are strings a swap would go undetected.
        dest.writeString(this.release_version);
        dest.writeString(this.rom_version);
    }

    public LJQSystemInfoBean() {
    }

    public LJQSystemInfoBean(Parcel in) {
        this.release_version = in.readString();
        this.rom_version = in.readString();
    }

    public static final Parcelable.Creator<LJQSystemInfoBean> CREATOR = new Parcelable.Creator<LJQSystemInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQSystemInfoBean createFromParcel(Parcel source) {
            // When the hook handles the call, its result is cast to this type and returned without
            // reading the parcel; otherwise the constructor reads the parcel.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 712, new Class[]{Parcel.class}, LJQSystemInfoBean.class);
            if (proxy.isSupported) {
                return (LJQSystemInfoBean) proxy.result;
            }
            return new LJQSystemInfoBean(source);
        }

        @Override
        public LJQSystemInfoBean[] newArray(int size) {
            return new LJQSystemInfoBean[size];
        }
    };

    /**
     * Returns 0, the Parcelable value for contents with no file descriptors; no field here holds
     * one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 711, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "LJQSystemInfoBean{" +
                "release_version='" + release_version + '\'' +
                ", rom_version='" + rom_version + '\'' +
                '}';
    }
}
