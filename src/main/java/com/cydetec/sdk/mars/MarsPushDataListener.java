package com.cydetec.sdk.mars;

/** Hears the pushes of the IM long link (on the main thread). */
public interface MarsPushDataListener {
    void onMarsPushDataArrived(MarsPushData marsPushData);
}
