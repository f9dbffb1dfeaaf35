/*
 * Forwards each user voice volume string from the RTC SDK listener, unchanged, to the
 * IRouterCallback given at construction; when that callback is null, the call returns without
 * doing anything.
 */
package com.ke.libcore.support.rtc;

import com.cydetec.router2.IRouterCallback;
import com.cydetec.sdk.rtc.UserVoiceVolumeCallback;

/**
 * Description:UserVoiceVolumeCallback
 */
public class UserVoiceVolumeCallbackEx implements UserVoiceVolumeCallback {
    private IRouterCallback mCallback;

    public UserVoiceVolumeCallbackEx(IRouterCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onUserVoiceVolume(String userVoiceVolumeData) {
        if(mCallback == null){
            return;
        }
        mCallback.callback(userVoiceVolumeData);
    }
}
