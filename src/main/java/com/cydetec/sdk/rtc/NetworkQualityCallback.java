package com.cydetec.sdk.rtc;

/** The network quality of the call, as the engine reports it (JSON). */
public interface NetworkQualityCallback {
    void onNetworkQuality(String networkQualityData);
}
