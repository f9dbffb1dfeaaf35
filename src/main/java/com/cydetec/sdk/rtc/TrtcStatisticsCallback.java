package com.cydetec.sdk.rtc;

/** The engine's statistics of the call (JSON). */
public interface TrtcStatisticsCallback {
    void onStatistics(String trtcStatisticsData);
}
