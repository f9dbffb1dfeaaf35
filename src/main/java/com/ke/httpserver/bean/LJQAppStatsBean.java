/*
 * Holds three long counters about the app's memory and run time and carries them across a Parcel.
 * The Parcel constructor reads the fields in the order writeToParcel writes them, and Android uses
 * CREATOR to rebuild the object.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's own use of the device: its memory and how long it has run.
 */
public class LJQAppStatsBean implements Parcelable {
    public long memory_used;
    public long memory_max;
    public long run_time;

    public LJQAppStatsBean() {
    }

    protected LJQAppStatsBean(Parcel in) {
        // The read order must match writeToParcel: memory_used, memory_max, run_time. All three
        // are longs, so a wrong order would mix up the values without any error.
        memory_used = in.readLong();
        memory_max = in.readLong();
        run_time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(memory_used);
        dest.writeLong(memory_max);
        dest.writeLong(run_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LJQAppStatsBean> CREATOR = new Creator<LJQAppStatsBean>() {
        @Override
        public LJQAppStatsBean createFromParcel(Parcel source) {
            return new LJQAppStatsBean(source);
        }

        @Override
        public LJQAppStatsBean[] newArray(int size) {
            return new LJQAppStatsBean[size];
        }
    };
}
