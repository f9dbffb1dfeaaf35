/*
 * A Parcelable holder that pairs an isHit flag with an optional LJTSInstructionBean, and is nested
 * inside LJSampleBean. Fields go out and come back in the same order: the flag first as one byte,
 * then the instruction. writeToParcel, createFromParcel and toString defer to PatchProxy when it
 * reports support, and otherwise run their default code.
 */
package com.ke.trafficstats.sample;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJSampleNetStatsBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isHit;
    public LJTSInstructionBean instruction;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy call replaces the whole write, so neither field is written in that
        // case.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6104, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is stored as one byte: true writes 1 and false writes 0.
        dest.writeByte(this.isHit ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.instruction, flags);
    }

    public LJSampleNetStatsBean() {
    }

    public LJSampleNetStatsBean(Parcel in) {
        // Any non-zero byte reads as true, so 1 gives true and 0 gives false, which matches
        // writeToParcel.
        this.isHit = in.readByte() != 0;
        // Uses the loader of LJTSInstructionBean, the type this field holds. A null instruction
        // round-trips as null.
        this.instruction = (LJTSInstructionBean) in.readParcelable(LJTSInstructionBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<LJSampleNetStatsBean> CREATOR = new Parcelable.Creator<LJSampleNetStatsBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJSampleNetStatsBean createFromParcel(Parcel source) {
            // A supported proxy call supplies the object. Otherwise the Parcel constructor reads
            // the flag, then the instruction.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6106, new Class[]{Parcel.class}, LJSampleNetStatsBean.class);
            if (proxy.isSupported) {
                return (LJSampleNetStatsBean) proxy.result;
            }
            return new LJSampleNetStatsBean(source);
        }

        @Override
        public LJSampleNetStatsBean[] newArray(int size) {
            return new LJSampleNetStatsBean[size];
        }
    };

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6105, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null instruction prints as empty text, for example LJSampleNetStatsBean{isHit=true,
        // instruction=}.
        return "LJSampleNetStatsBean{isHit=" + this.isHit + ", instruction=" + (this.instruction == null ? "" : this.instruction.toString()) + '}';
    }
}
