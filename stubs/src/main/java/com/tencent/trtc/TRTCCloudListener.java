/*
 * Stand-in for the live streaming SDK's room listener (the SDK is a native media engine that cannot
 * run on the JVM). Every callback is empty; a listener overrides the ones it needs.
 */
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onSendFirstLocalVideoFrame(int streamType) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionRecovery() {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onStartPublishing(int err, String errMsg) {
    }

    public void onStopPublishing(int err, String errMsg) {
    }
}
