/*
 * Stand-in for the live streaming SDK's live player listener (the SDK is a native media engine that
 * cannot run on the JVM). The live room's player stand-in reports its events through it.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
