/*
 * Carries a response made of code, message, expire and a nested LJSampleNetStatsBean, and is
 * Parcelable so it can travel in an Android Parcel. writeToParcel and the Parcel constructor must
 * keep the same field order, because Parcel reads are positional. writeToParcel, createFromParcel
 * and toString first ask PatchProxy whether a replacement is supported. If it is, they use that
 * outcome instead of running their own body.
 */
package com.ke.trafficstats.sample;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJSampleBean implements Parcelable {
    /**
     * Static hook passed to the PatchProxy calls in writeToParcel and toString. CREATOR has its
     * own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String message;
    public long expire;
    public LJSampleNetStatsBean netstats;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports support, the method returns at once and none of the field writes
        // below happen.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6101, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeLong(this.expire);
        dest.writeParcelable(this.netstats, flags);
    }

    public LJSampleBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string, long, then the nested
     * parcelable. Swapping any two reads would shift every field after them.
     */
    public LJSampleBean(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        this.expire = in.readLong();
        // readParcelable needs a class loader to resolve the stored type. A null written by
        // writeParcelable comes back as null.
        this.netstats = in.readParcelable(LJTSInstructionBean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract. Android finds this static CREATOR field by name to
     * rebuild instances.
     */
    public static final Parcelable.Creator<LJSampleBean> CREATOR = new Parcelable.Creator<LJSampleBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJSampleBean createFromParcel(Parcel source) {
            // If PatchProxy supports this call, its result object is returned as is. Otherwise a
            // new bean is read from the parcel.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6103, new Class[]{Parcel.class}, LJSampleBean.class);
            if (proxy.isSupported) {
                return (LJSampleBean) proxy.result;
            }
            return new LJSampleBean(source);
        }

        @Override
        public LJSampleBean[] newArray(int size) {
            return new LJSampleBean[size];
        }
    };

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6102, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null netstats prints as empty text, for example LJSampleBean{code=0, message='ok',
        // expire=60, netstats=}. A null message prints as 'null' inside the quotes.
        return "LJSampleBean{code=" + this.code + ", message='" + this.message + '\'' + ", expire=" + this.expire + ", netstats=" + (this.netstats == null ? "" : this.netstats.toString()) + '}';
    }
}
