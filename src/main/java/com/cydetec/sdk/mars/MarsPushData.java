package com.cydetec.sdk.mars;

/** A push that came over the IM long link: its command id and its body (msgpack). */
public class MarsPushData {
    public int cmdId;
    public byte[] data;

    public MarsPushData(int cmdId, byte[] data) {
        this.cmdId = cmdId;
        this.data = data;
    }
}
