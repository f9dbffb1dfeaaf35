package com.tencent.trtc;

/** Stand-in for the TRTC engine's listener (see TRTCCloud). */
public abstract class TRTCCloudListener {
    /** result > 0: entered after that many ms; < 0: the error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, android.os.Bundle extraInfo) {
    }
}
