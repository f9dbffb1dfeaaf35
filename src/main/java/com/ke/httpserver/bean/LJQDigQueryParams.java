/*
 * Collects six device and session identifiers as strings: three from DeviceUtil using a Context,
 * and three from LJQDigDependencyManager. newInstance fills them in one pass. writeToParcel and
 * LJQDigQueryParams(Parcel) carry all six in declared field order. No toString is overridden, so
 * printing an instance gives Object's class-name-and-hash form.
 */
package com.ke.httpserver.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ke.httpserver.LJQDigDependencyManager;
import com.ke.httpserver.LJQTools;
import com.cydetec.common.utils.device.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQDigQueryParams implements Parcelable {
    /**
     * Used by the PatchProxy calls in newInstance and writeToParcel; the Creator declares its own
     * field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String imei;
    public String android_id;// androidId
    public String mac_id;
    public String uuid;
    public String ssid;
    public String cydetec_device_id;// udid

    public LJQDigQueryParams() {
    }

    /**
     * All six lookups share one try block, in the order uuid, ssid, imei, android_id, mac_id,
     * cydetec_device_id. If one throws, that field and every later one stay null while earlier
     * ones keep their values. The error is logged and never rethrown.
     */
    public static LJQDigQueryParams newInstance(Context cxt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cxt}, null, changeQuickRedirect, true, 686, new Class[]{Context.class}, LJQDigQueryParams.class);
        if (proxyResult.isSupported) {
            return (LJQDigQueryParams) proxyResult.result;
        }
        // cxt reaches only the three DeviceUtil calls; the dependency-manager lookups take no
        // argument.
        LJQDigQueryParams dataIdsBean = new LJQDigQueryParams();
        try {
            dataIdsBean.uuid = LJQDigDependencyManager.getIdfi();
            dataIdsBean.ssid = LJQDigDependencyManager.getSsid();
            dataIdsBean.imei = DeviceUtil.getIMEI(cxt);
            dataIdsBean.android_id = DeviceUtil.getAndroidID(cxt);
            dataIdsBean.mac_id = DeviceUtil.getMacAddress(cxt);
            dataIdsBean.cydetec_device_id = LJQDigDependencyManager.getUdid();
        } catch (Throwable e) {
            LJQTools.w("new LJQDigQueryParams e:" + e.toString());
        }
        return dataIdsBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes imei, android_id, mac_id, uuid, ssid, cydetec_device_id. This order differs from the
     * fill order in newInstance, but it must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 687, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.imei);
        dest.writeString(this.android_id);
        dest.writeString(this.mac_id);
        dest.writeString(this.uuid);
        dest.writeString(this.ssid);
        dest.writeString(this.cydetec_device_id);
    }


    /**
     * Reads the six strings in writeToParcel's order; a field that was null when written comes
     * back null.
     */
    public LJQDigQueryParams(Parcel in) {
        this.imei = in.readString();
        this.android_id = in.readString();
        this.mac_id = in.readString();
        this.uuid = in.readString();
        this.ssid = in.readString();
        this.cydetec_device_id = in.readString();
    }


    /**
     * createFromParcel defers to the Parcel constructor unless a patch supplies the result.
     * LJQFriendshipBean reaches this Creator when it reads a nested instance.
     */
    public static final Creator<LJQDigQueryParams> CREATOR = new Creator<LJQDigQueryParams>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQDigQueryParams createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 688, new Class[]{Parcel.class}, LJQDigQueryParams.class);
            return proxyResult.isSupported ? (LJQDigQueryParams) proxyResult.result : new LJQDigQueryParams(source);
        }

        @Override
        public LJQDigQueryParams[] newArray(int size) {
            return new LJQDigQueryParams[size];
        }
    };
}
