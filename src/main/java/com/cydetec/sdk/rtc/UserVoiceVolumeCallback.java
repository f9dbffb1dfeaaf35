package com.cydetec.sdk.rtc;

/** The volume of each speaker of the call (JSON). */
public interface UserVoiceVolumeCallback {
    void onUserVoiceVolume(String userVoiceVolumeData);
}
