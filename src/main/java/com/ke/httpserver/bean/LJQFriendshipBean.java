/*
 * Bundles a unique_id and a push_token with a nested LJQDigQueryParams of tracking identifiers.
 * writeToParcel and LJQFriendshipBean(Parcel) move the three fields in order, passing the nested
 * bean through writeParcelable and readParcelable.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQFriendshipBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String unique_id;
    public LJQDigQueryParams tracking_data_ids;
    public String push_token;

    public LJQFriendshipBean() {
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 690, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null tracking_data_ids prints as an empty string. Otherwise it prints Object's default
        // form, since LJQDigQueryParams does not override toString.
        return "LJQFriendshipBean{" +
                "unique_id='" + unique_id + '\'' +
                ", tracking_data_ids=" + (this.tracking_data_ids == null ? "" : this.tracking_data_ids.toString()) +
                ", push_token='" + push_token + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 689, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.unique_id);
        // writeParcelable records the nested class name before its fields, and writes a null
        // marker when tracking_data_ids is null, so the reader can restore either case.
        dest.writeParcelable(this.tracking_data_ids, flags);
        dest.writeString(this.push_token);
    }


    public LJQFriendshipBean(Parcel in) {
        this.unique_id = in.readString();
        // The class loader of LJQDigQueryParams resolves the class name written above and finds
        // its CREATOR; a null marker yields null.
        this.tracking_data_ids = in.readParcelable(LJQDigQueryParams.class.getClassLoader());
        this.push_token = in.readString();
    }


    /**
     * createFromParcel defers to the Parcel constructor unless a patch returns its own bean.
     */
    public static final Creator<LJQFriendshipBean> CREATOR = new Creator<LJQFriendshipBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQFriendshipBean createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 691, new Class[]{Parcel.class}, LJQFriendshipBean.class);
            return proxyResult.isSupported ? (LJQFriendshipBean) proxyResult.result : new LJQFriendshipBean(source);
        }

        @Override
        public LJQFriendshipBean[] newArray(int size) {
            return new LJQFriendshipBean[size];
        }
    };
}
