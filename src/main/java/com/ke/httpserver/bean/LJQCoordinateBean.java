/*
 * A longitude and latitude pair that passes through a Parcel. writeToParcel and the Parcel
 * constructor use the same order, and CREATOR rebuilds the object.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place by longitude and latitude.
 */
public class LJQCoordinateBean implements Parcelable {
    public double longitude;
    public double latitude;

    public LJQCoordinateBean() {
    }

    protected LJQCoordinateBean(Parcel in) {
        // Longitude comes first, then latitude, matching writeToParcel. Both are doubles, so a
        // mismatched order would swap them without any error.
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LJQCoordinateBean> CREATOR = new Creator<LJQCoordinateBean>() {
        @Override
        public LJQCoordinateBean createFromParcel(Parcel source) {
            return new LJQCoordinateBean(source);
        }

        @Override
        public LJQCoordinateBean[] newArray(int size) {
            return new LJQCoordinateBean[size];
        }
    };
}
