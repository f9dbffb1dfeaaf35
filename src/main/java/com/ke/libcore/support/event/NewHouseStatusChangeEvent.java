/*
 * Event carrying an int status and a source string, both set by the constructor.
 */
package com.ke.libcore.support.event;

public class NewHouseStatusChangeEvent {

    public int mStatus;
    public String mSource;

    public NewHouseStatusChangeEvent(int status, String source) {
        this.mStatus = status;
        this.mSource = source;
    }
}
