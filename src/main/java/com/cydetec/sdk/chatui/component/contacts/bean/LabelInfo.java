/*
 * Carries a label string and a list of user ids between components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.cydetec.sdk.chatui.component.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LabelInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;
    public List<String> ucids;

    public LabelInfo() {
    }

    /**
     * Reads label and then ucids, matching writeToParcel. A Parcel written with a null list gives
     * a null ucids here.
     */
    public LabelInfo(Parcel in) {
        label = in.readString();
        ucids = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22588, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(label);
        dest.writeStringList(ucids);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LabelInfo> CREATOR = new Creator<LabelInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LabelInfo createFromParcel(Parcel in) {
            // If PatchProxy reports the call as supported, its result object is returned as the
            // LabelInfo; otherwise the constructor reads the Parcel.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22589, new Class[]{Parcel.class}, LabelInfo.class);
            return proxyResult.isSupported
                    ? (LabelInfo) proxyResult.result
                    : new LabelInfo(in);
        }

        @Override
        public LabelInfo[] newArray(int size) {
            return new LabelInfo[size];
        }
    };
}
