/*
 * Bundles device and app parameters into a Parcelable: identifiers, package and version strings,
 * platform, OS, CPU ABI, model, channel, coordinates, public IP and area. The Parcel constructor
 * must read the fifteen fields in exactly the order writeToParcel writes them: eleven strings, two
 * doubles, then two strings. writeToParcel and createFromParcel consult PatchProxy first. Unlike
 * the other Parcelable beans here, this class does not override toString.
 */
package com.ke.trafficstats.sample;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJSampleParamsBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String udid;
    public String ssid;
    public String idfi;
    public String packageName;
    public String appVersion;
    public String buildVersion;
    public String platform;
    public String osVersion;
    public String cpuABI;
    public String model;
    public String channel;
    /**
     * Coordinates are stored as doubles and written with writeDouble, so the full double value
     * survives the parcel. Both default to 0.0 until set.
     */
    public double longitude;
    public double latitude;
    public String pubIP;
    public String area;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy call replaces the whole write, so none of the fifteen fields are
        // written in that case.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6107, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeString accepts null, so an unset string field round-trips as null.
        dest.writeString(this.udid);
        dest.writeString(this.ssid);
        dest.writeString(this.idfi);
        dest.writeString(this.packageName);
        dest.writeString(this.appVersion);
        dest.writeString(this.buildVersion);
        dest.writeString(this.platform);
        dest.writeString(this.osVersion);
        dest.writeString(this.cpuABI);
        dest.writeString(this.model);
        dest.writeString(this.channel);
        // The two doubles sit between the strings. A new field must have its write and read
        // inserted at the same position in both methods.
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.pubIP);
        dest.writeString(this.area);
    }

    public LJSampleParamsBean() {
    }

    /**
     * Mirrors writeToParcel: the strings udid through channel, then longitude and latitude, then
     * pubIP and area.
     */
    public LJSampleParamsBean(Parcel in) {
        this.udid = in.readString();
        this.ssid = in.readString();
        this.idfi = in.readString();
        this.packageName = in.readString();
        this.appVersion = in.readString();
        this.buildVersion = in.readString();
        this.platform = in.readString();
        this.osVersion = in.readString();
        this.cpuABI = in.readString();
        this.model = in.readString();
        this.channel = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.pubIP = in.readString();
        this.area = in.readString();
    }

    public static final Parcelable.Creator<LJSampleParamsBean> CREATOR = new Parcelable.Creator<LJSampleParamsBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJSampleParamsBean createFromParcel(Parcel source) {
            // If PatchProxy supports this call, its object is returned. Otherwise a fresh bean is
            // read field by field.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6108, new Class[]{Parcel.class}, LJSampleParamsBean.class);
            if (proxy.isSupported) {
                return (LJSampleParamsBean) proxy.result;
            }
            return new LJSampleParamsBean(source);
        }

        @Override
        public LJSampleParamsBean[] newArray(int size) {
            return new LJSampleParamsBean[size];
        }
    };
}
