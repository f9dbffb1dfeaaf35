/*
 * Holds one hot search term with its icon and isHotMark value, and lets it travel in a Parcel.
 * writeToParcel and the Parcel constructor must handle query, icon and isHotMark in that same
 * order, or the values read back land in the wrong fields.
 */
package com.cydetec.jinggong.sdk.base.net.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchHotTagBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 搜索词
    public String query;

    //角标
    public String icon;

    public int isHotMark;

    public static final Creator<SearchHotTagBean> CREATOR = new Creator<SearchHotTagBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SearchHotTagBean createFromParcel(Parcel in) {
            // PatchProxy is asked first, and when it reports isSupported, its result is returned
            // instead of a newly read object.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 19632, new Class[]{Parcel.class}, SearchHotTagBean.class);
            if (result.isSupported) {
                return (SearchHotTagBean) result.result;
            } else {
                return new SearchHotTagBean(in);
            }
        }

        @Override
        public SearchHotTagBean[] newArray(int size) {
            // The new array comes back filled with nulls.
            return new SearchHotTagBean[size];
        }
    };

    public SearchHotTagBean(Parcel in) {
        query = in.readString();
        icon = in.readString();
        isHotMark = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports isSupported, the method returns before writing any field.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19631, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeString(query);
        dest.writeString(icon);
        dest.writeInt(isHotMark);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
