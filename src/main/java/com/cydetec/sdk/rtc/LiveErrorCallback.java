package com.cydetec.sdk.rtc;

/** What the RTC engine reports of a room action or of the call (a JSON of errno and error). */
public interface LiveErrorCallback {
    void onError(String errorMessage);
}
