/*
 * Carries the signed-in account's IM parameters to the RTC side as a Parcelable, and turns them
 * into raw bytes and back. writeToParcel and the Parcel constructor must keep the same field
 * order; object2byte marshals a fresh Parcel, and unmarshall rebuilds one at its start, ready for
 * CREATOR.createFromParcel.
 */
package com.cydetec.sdk.rtc.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in account as the RTC manager needs it (the IM's parameters); it travels between
 * modules as the bytes of its Parcel (object2byte, unmarshall).
 */
public class RtcIMParam implements Parcelable {
    public String ucid;
    public boolean isDebugEnv;
    public int serverEnv;
    public String token;
    public String appId;
    public String appKey;
    public String ua;
    public String deviceId;

    public RtcIMParam(String ucid, boolean isDebugEnv, int serverEnv, String token, String appId, String appKey,
                      String ua, String deviceId) {
        this.ucid = ucid;
        this.isDebugEnv = isDebugEnv;
        this.serverEnv = serverEnv;
        this.token = token;
        this.appId = appId;
        this.appKey = appKey;
        this.ua = ua;
        this.deviceId = deviceId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order on one side
     * only misaligns every later read.
     */
    public RtcIMParam(Parcel in) {
        ucid = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false; any nonzero value reads as
        // true.
        isDebugEnv = in.readInt() != 0;
        serverEnv = in.readInt();
        token = in.readString();
        appId = in.readString();
        appKey = in.readString();
        ua = in.readString();
        deviceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ucid);
        dest.writeInt(isDebugEnv ? 1 : 0);
        dest.writeInt(serverEnv);
        dest.writeString(token);
        dest.writeString(appId);
        dest.writeString(appKey);
        dest.writeString(ua);
        dest.writeString(deviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RtcIMParam> CREATOR = new Creator<RtcIMParam>() {
        @Override
        public RtcIMParam createFromParcel(Parcel in) {
            return new RtcIMParam(in);
        }

        @Override
        public RtcIMParam[] newArray(int size) {
            return new RtcIMParam[size];
        }
    };

    /** The bytes of param's Parcel. */
    public static byte[] object2byte(RtcIMParam param) {
        Parcel parcel = Parcel.obtain();
        try {
            param.writeToParcel(parcel, 0);
            // recycle in finally returns the Parcel to the pool even if writing throws.
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /** A Parcel, at its start, of the bytes of object2byte; null for no bytes. */
    public static Parcel unmarshall(byte[] data) {
        if (data == null || data.length == 0) {
            // Null and empty input both give null, so callers must check before createFromParcel.
            return null;
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // Rewound because unmarshall leaves the position at the end of the data, where reads would
        // find no fields.
        parcel.setDataPosition(0);
        return parcel;
    }
}
