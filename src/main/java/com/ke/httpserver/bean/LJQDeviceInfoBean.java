/*
 * Carries three device strings, udid, model and brand, with a readable toString and Parcel support
 * that writes and reads them in the same order.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQDeviceInfoBean implements Parcelable {
    /**
     * Used by the PatchProxy calls in toString and writeToParcel; the Creator declares its own
     * field of this name. A supported patch result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String udid;
    public String model;
    public String brand;

    public LJQDeviceInfoBean() {
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 681, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "LJQDeviceInfoBean{" +
                "udid='" + udid + '\'' +
                ", model='" + model + '\'' +
                ", brand='" + brand + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes udid, model, brand in that order. LJQDeviceInfoBean(Parcel) must read them back in
     * exactly this order, since the Parcel stores no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 680, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.udid);
        dest.writeString(this.model);
        dest.writeString(this.brand);
    }

    /**
     * Null strings survive the round trip, because Parcel.writeString and readString keep null.
     */
    public LJQDeviceInfoBean(Parcel in) {
        this.udid = in.readString();
        this.model = in.readString();
        this.brand = in.readString();
    }

    /**
     * createFromParcel defers to the Parcel constructor unless a patch returns its own bean;
     * newArray only allocates an empty array.
     */
    public static final Creator<LJQDeviceInfoBean> CREATOR = new Creator<LJQDeviceInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQDeviceInfoBean createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 682, new Class[]{Parcel.class}, LJQDeviceInfoBean.class);
            return proxyResult.isSupported ? (LJQDeviceInfoBean) proxyResult.result : new LJQDeviceInfoBean(source);
        }

        @Override
        public LJQDeviceInfoBean[] newArray(int size) {
            return new LJQDeviceInfoBean[size];
        }
    };
}
